/*
 * Opens the main activity's drawer on click, and does nothing when the static drawer layout is not
 * set.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.view.View;

import cn.telvobex.feoa.FEWorkMainActivity;

/**
 * 首页菜单按钮: 打开侧滑菜单
 */
final class DrawerOpenClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		if (FEWorkMainActivity.drawerLayout != null) {
			FEWorkMainActivity.drawerLayout.openDrawer(FEWorkMainActivity.drawerContent);
		}
	}
}
