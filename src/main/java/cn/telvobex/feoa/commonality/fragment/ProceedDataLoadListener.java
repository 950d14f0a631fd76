/*
 * Forwards to-do reload results to one proceed fragment through its static updateItems.
 */
package cn.telvobex.feoa.commonality.fragment;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.commonality.manager.DataLoadListener;

import java.util.ArrayList;

/**
 * 待办列表刷新 (refreshList) 的结果: 成功时换上新列表, 两种结果都关闭等待提示.
 */
final class ProceedDataLoadListener implements DataLoadListener {
	final FeworkMainProceedFragment fragment;

	ProceedDataLoadListener(FeworkMainProceedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadFailed(Throwable throwable, String message, boolean noNetwork) {
		// A failure leaves the shown list untouched; the message and network flag are dropped.
		LoadingHint.close();
	}

	@Override
	public final void onLoadSuccess(ArrayList<ListItemBean> items, int count,
			ListRequestType requestType, boolean hasNextPage) {
		// The hint is closed before the list update, so it is gone even if updateItems throws.
		LoadingHint.close();
		FeworkMainProceedFragment.updateItems(this.fragment, items);
	}
}
