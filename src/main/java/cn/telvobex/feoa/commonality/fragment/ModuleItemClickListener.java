package cn.telvobex.feoa.commonality.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 首页模块点击: 打开模块页面
 */
final class ModuleItemClickListener implements AdapterView.OnItemClickListener {
	final FeworkMainCommonFragment fragment;

	ModuleItemClickListener(FeworkMainCommonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.openCategory(fragment.categories.get(position));
	}
}
