/*
 * Shows CollaborationListActivity's newItemPopup anchored at the clicked view, so the menu opens
 * next to whichever button was pressed.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.view.View;

/**
 * 标题栏的"新建"按钮: 弹出新建菜单
 */
final class NewItemClickListener implements View.OnClickListener {
	final CollaborationListActivity activity;

	NewItemClickListener(CollaborationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.newItemPopup.showAtAnchor(view);
	}
}
