/*
 * Mirrors the arc menu's open and close events into FeworkMainCommonFragment's static arcMenuShown
 * flag.
 */
package cn.telvobex.feoa.commonality.fragment;

import cn.telvobex.android.library.view.OpenCloseListener;

/**
 * 记录弧形菜单是否展开, 供返回键收起
 */
final class ArcMenuStateListener implements OpenCloseListener {

	@Override
	public final void onOpen() {
		FeworkMainCommonFragment.arcMenuShown = true;
	}

	@Override
	public final void onClose() {
		FeworkMainCommonFragment.arcMenuShown = false;
	}
}
