/*
 * Bound to one category at construction; a tap clears the shared static arcMenuShown flag before
 * handing that category to the fragment's openCategory.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.view.View;

import cn.telvobex.feoa.commonality.bean.CategoryBean;

/**
 * 弧形菜单中新建项的点击: 打开新建页面
 */
final class NewItemClickListener implements View.OnClickListener {
	final FeworkMainCommonFragment fragment;
	private final CategoryBean category;

	NewItemClickListener(FeworkMainCommonFragment fragment, CategoryBean category) {
		this.fragment = fragment;
		this.category = category;
	}

	@Override
	public final void onClick(View view) {
		// 选中后菜单收起(toggle(false))不回调onClose, 在此记下已收起
		FeworkMainCommonFragment.arcMenuShown = false;
		fragment.openCategory(category);
	}
}
