/*
 * Receives the result of reloading the home-page news list and hands the new items to the fragment
 * through its static updateItems.
 */
package cn.telvobex.feoa.commonality.fragment;

import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.commonality.manager.DataLoadListener;

import java.util.ArrayList;

/**
 * 首页新闻列表重新加载的结果. 失败时保留已显示的新闻.
 */
final class NewsDataLoadListener implements DataLoadListener {
	final FeworkMainNewsFragment fragment;

	NewsDataLoadListener(FeworkMainNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadFailed(Throwable throwable, String message, boolean noNetwork) {
	}

	@Override
	public final void onLoadSuccess(ArrayList<ListItemBean> items, int count,
			ListRequestType requestType, boolean hasNextPage) {
		// Only the items are passed on; the total count, request type and hasNextPage are not used
		// here.
		FeworkMainNewsFragment.updateItems(this.fragment, items);
	}
}
