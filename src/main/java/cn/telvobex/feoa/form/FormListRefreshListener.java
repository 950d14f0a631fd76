/*
 * Pull-to-refresh handler for the form list's current page: pulling down reloads page 1 and
 * pulling up asks for the page after the current one, while loadFirst tells
 * FormTypeRequestCallback whether to replace or append the children.
 */
package cn.telvobex.feoa.form;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FormListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FormListActivity listActivity;

    FormListRefreshListener(FormListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> baseView) {
        this.listActivity.loadFirst = true;
        this.listActivity.loadForms(this.listActivity.currentPage.getFormListId(), 1);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> baseView) {
        this.listActivity.loadFirst = false;
        int page = this.listActivity.currentPage.getPage();
        this.listActivity.loadForms(this.listActivity.currentPage.getFormListId(), page + 1);
    }
}
