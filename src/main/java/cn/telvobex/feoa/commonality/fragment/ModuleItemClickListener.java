/*
 * Handles taps on the home module grid by starting the main activity with the tapped category's
 * name as the tab to show.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.feoa.FEMainActivity;

/**
 * 首页模块点击: 模块都是主界面的标签, 在主界面打开其标签, 页面的广播与返回键由主界面处理
 */
final class ModuleItemClickListener implements AdapterView.OnItemClickListener {
	final FeworkMainCommonFragment fragment;

	ModuleItemClickListener(FeworkMainCommonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), FEMainActivity.class);
		// position indexes fragment.categories directly, so the grid must list the categories in
		// the same order as that list.
		intent.putExtra("TAB_CURRENT_TAG", fragment.categories.get(position).getName());
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		fragment.startActivity(intent);
	}
}
