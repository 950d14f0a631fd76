/*
 * Handles taps in the new-item menu: it calls trackPageLeave, then opens the chosen entry's
 * activity class if it has one.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.feoa.commonality.bean.CategoryBean;

/**
 * 新建菜单: 关闭菜单并打开所选项的页面
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final CollaborationListActivity activity;

	ItemClickListener(CollaborationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.trackPageLeave();
		CategoryBean item = (CategoryBean) parent.getItemAtPosition(position);
		// Entries with no activity class do nothing beyond the trackPageLeave call.
		if (item.getActivityClass() != null) {
			activity.startActivity(new Intent(activity, item.getActivityClass()));
		}
	}
}
