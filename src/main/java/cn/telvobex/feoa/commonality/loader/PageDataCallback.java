/*
 * Handles the reply for one DataLoader page: it leaves the loader's pending list, then reports
 * either failure or the converted rows with a total and a next-page flag to the listener captured
 * at send time.
 */
package cn.telvobex.feoa.commonality.loader;

import cn.telvobex.android.protocol.entity.ListResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.commonality.manager.DataLoadListener;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 一页列表的结果: 表格各行转为列表项; 错误码也交给回调, 以便列表结束刷新.
 */
final class PageDataCallback extends ResponseHandler<ListResponse> {
	private final DataLoader loader;
	private final DataLoadListener callback;
	private final ListRequestType requestType;
	private final int page;

	PageDataCallback(DataLoader loader, DataLoadListener callback, ListRequestType requestType, int page) {
		this.loader = loader;
		this.callback = callback;
		this.requestType = requestType;
		this.page = page;
	}

	@Override
	protected boolean isDeliverOnError() {
		return false;
	}

	@Override
	public void onResponse(Response<ListResponse> response) {
		// Removed before the null check so that pending shrinks even when no listener was set.
		loader.pending.remove(this);
		ListResponse content = response.getRspContent();
		if (callback == null) {
			return;
		}
		if (!"0".equals(content.getErrorCode())) {
			callback.onLoadFailed(null, content.getErrorMessage(), false);
			return;
		}
		ArrayList<ListItemBean> items = ListItemBean.fromTable(content.getTable(), requestType);
		int count = items.size();
		try {
			count = Integer.parseInt(content.getTotalNums());
		} catch (NumberFormatException e) {
			// 没有总数时按本页条数
		}
		// hasNextPage compares the rows covered so far with the total: page 2 with a total of 25
		// gives 20 < 25, true; page 3 gives 30 < 25, false.
		callback.onLoadSuccess(items, count, requestType, page * DataLoader.PAGE_SIZE < count);
	}

	@Override
	public void a(Throwable throwable, String message) {
		super.a(throwable, message);
		loader.pending.remove(this);
		if (callback != null) {
			// noNetwork is true only when the throwable is an IOException.
			callback.onLoadFailed(throwable, message, throwable instanceof IOException);
		}
	}
}
