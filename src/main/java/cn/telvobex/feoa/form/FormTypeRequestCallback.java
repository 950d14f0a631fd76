/*
 * Fills one folder's children from the server's form-type reply. On success it wraps each returned
 * FormTypeItem in a new FormInfo and adds them to the folder's children, creating that list on
 * first use and clearing it first when the activity's loadFirst flag marks a first-page load. It
 * then stores the default page on the application and refreshes the view. On failure it decrements
 * the folder's page number when it is above 1 and refreshes the view.
 */
package cn.telvobex.feoa.form;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.FormTypeResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.FormTypeItem;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.feoa.form.been.FormInfo;

import java.util.ArrayList;
import java.util.List;

final class FormTypeRequestCallback extends ResponseHandler<FormTypeResponse> {
    /**
     * The folder whose children this reply fills; the loop below uses a local of the same name for
     * each new child.
     */
    private final FormInfo formItem;
    final FormListActivity listActivity;

    FormTypeRequestCallback(FormListActivity listActivity, FormInfo formItem) {
        this.listActivity = listActivity;
        this.formItem = formItem;
    }

    @Override
    public final void onResponse(Response<FormTypeResponse> response) {
        super.onResponse(response);
        try {
            FormTypeResponse formTypeResp = response.getRspContent();
            int totalNums = 0;
            try {
                // A missing or non-numeric total leaves the count at 0 instead of failing the
                // whole reply.
                totalNums = Integer.valueOf(formTypeResp.getTotalNums());
            } catch (Exception e) {
            }
            List<FormTypeItem> items = formTypeResp.getFormTypeItems();
            List<FormInfo> formInfoList = new ArrayList<>();
            for (FormTypeItem item : items) {
                FormInfo formItem = new FormInfo();
                formItem.setFormTypeItem(item);
                formInfoList.add(formItem);
            }
            List<FormInfo> children = this.formItem.getChildren();
            if (children == null) {
                children = new ArrayList<>();
                this.formItem.setChildren(children);
            }
            this.formItem.setTotalCount(totalNums);
            if (this.listActivity.loadFirst) {
                children.clear();
            }
            children.addAll(formInfoList);
        } catch (Exception e2) {
            e2.printStackTrace();
            LoadingHint.close();
        }
        this.listActivity.app.setFormInfo(this.listActivity.defaultPage);
        this.listActivity.refreshView();
    }

    @Override
    public final void onFailure(Throwable throwable, String msg) {
        super.onFailure(throwable, msg);
        int page = this.formItem.getPage();
        if (page > 1) {
            this.formItem.setPage(page - 1);
        }
        this.listActivity.refreshView();
    }
}
