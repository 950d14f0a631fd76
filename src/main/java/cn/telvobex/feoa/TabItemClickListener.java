/*
 * Handles taps on the custom tab menu by reading the tapped CategoryBean. A category with id
 * -12399 opens FEWorkMainActivity, and any other category becomes the selected tab.
 */
package cn.telvobex.feoa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.feoa.commonality.bean.CategoryBean;

/**
 * 自定义的Tab菜单项切换监听器
 */
final class TabItemClickListener implements AdapterView.OnItemClickListener {
    final FEMainActivity activity;

    TabItemClickListener(FEMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryBean categoryBean = (CategoryBean) parent.getItemAtPosition(position);
        if (categoryBean.getId() == -12399) {
            // REORDER_TO_FRONT brings an existing FEWorkMainActivity forward instead of stacking
            // another. The adapter selection is left unchanged in this branch.
            activity.startActivity(new Intent(activity, FEWorkMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        } else {
            // The highlight and the tab host change together, with the category name serving as
            // the tab tag.
            activity.adapter.setSelectedPosition(position);
            activity.tabHost.setCurrentTabByTag(categoryBean.getName());
        }
    }
}
