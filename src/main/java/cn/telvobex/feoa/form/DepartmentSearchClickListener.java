/*
 * Runs a department search on the search box text, skipping a repeat search for an unchanged
 * keyword unless the current list is empty; the keyword is remembered between clicks in
 * lastKeyword.
 */
package cn.telvobex.feoa.form;

import android.view.View;
import android.widget.ListAdapter;

import cn.telvobex.android.shared.utility.AddressBookItemType;

/**
 * 搜索部门的按钮事件监听器
 */
final class DepartmentSearchClickListener implements View.OnClickListener {

    final FormPersonChooseActivity activity;
    /**
     * Text at the previous click, recorded even when empty; null before the first click, so the
     * first non-empty search always loads.
     */
    private String lastKeyword;

    DepartmentSearchClickListener(FormPersonChooseActivity approvalActivity) {
        this.activity = approvalActivity;
    }

    @Override
    public final void onClick(View v) {
        String keyword = activity.searchView.getText();
        if (!"".equals(keyword)) {
            ListAdapter adapter = activity.addressListView.getListAdapter();
            // 关键字更改了或者当前列表是空的，重新搜索
            if (!keyword.equals(lastKeyword) || (adapter != null && adapter.getCount() == 0)) {
                activity.searchView.startShake();
                activity.addressListView.clearAdapterData();
                activity.addressListView.loadData(
                        AddressBookItemType.AddressBookItemTypeDataSourceDepartment, "",
                        1, keyword, "");
            }
            activity.searchView.stopShake();
        }
        this.lastKeyword = activity.searchView.getText();
    }
}
