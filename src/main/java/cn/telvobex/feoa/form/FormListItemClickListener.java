/*
 * Row-click handler for the form list. A row of form type "0" acts as a folder: it becomes the
 * activity's current page, linked to the previous page as its parent, and its children are either
 * requested from page 1 or, if already loaded, shown at once. Any other row opens NewFormActivity
 * with the row's name and URL as extras.
 */
package cn.telvobex.feoa.form;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.model.FormTypeItem;
import cn.telvobex.feoa.form.been.FormInfo;

import java.util.List;

final class FormListItemClickListener implements AdapterView.OnItemClickListener {
    final FormListActivity listActivity;

    FormListItemClickListener(FormListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FormInfo formItem = (FormInfo) listActivity.adapter.getItem(position);
        FormTypeItem item = formItem.getFormTypeItem();
        if ("0".equals(item.getFormType())) {
            List<FormInfo> children = formItem.getChildren();
            // The page being left becomes the new page's parent, so opened folders form a chain.
            FormInfo parentfromType = this.listActivity.currentPage;
            this.listActivity.currentPage = formItem;
            this.listActivity.currentPage.setParent(parentfromType);

            // Null children means this folder was never loaded, so the adapter is emptied and the
            // children reset before the first-page request for this folder's list id.
            if (children == null) {
                LoadingHint.show(this.listActivity);
                this.listActivity.adapter.setParentItem(null);
                this.listActivity.setTitleText(item.getFormName());
                this.listActivity.currentPage.setChildren(null);
                this.listActivity.loadForms(item.getFormListId(), 1);
            } else {
                this.listActivity.refreshView();
            }
            return;
        }
        Intent intent = new Intent(this.listActivity, NewFormActivity.class);
        intent.putExtra("TITLE_DATA_KEY", item.getFormName());
        intent.putExtra("URL_DATA_KEY", item.getFormUrl());
        this.listActivity.startActivity(intent);
    }
}
