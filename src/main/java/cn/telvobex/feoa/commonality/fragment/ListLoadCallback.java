/*
 * Load listener for the proceed fragment: a successful load hands the items to
 * FeworkMainProceedFragment.updateItems and ignores the count, request type and flag, while a
 * failure is dropped without any effect.
 */
package cn.telvobex.feoa.commonality.fragment;

import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.commonality.manager.DataLoadListener;

import java.util.ArrayList;

final class ListLoadCallback implements DataLoadListener {
	final FeworkMainProceedFragment fragment;

	ListLoadCallback(FeworkMainProceedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadFailed(Throwable throwable, String message,
			boolean flag) {
	}

	@Override
	public final void onLoadSuccess(ArrayList<ListItemBean> items,
			int count, ListRequestType requestType, boolean flag) {
		FeworkMainProceedFragment.updateItems(this.fragment, items);
	}
}
