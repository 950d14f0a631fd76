/*
 * Builds a list request for one page of a given type, filled with the page number, the fixed page
 * size of 10 and empty ordering, then sends it with a fresh PageDataCallback. The listener is
 * captured per request, and each callback sits in pending until its result arrives.
 */
package cn.telvobex.feoa.commonality.loader;

import cn.telvobex.android.protocol.entity.ListRequest;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.commonality.manager.DataLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的数据加载: 按列表类型、页码和搜索词 (或月份) 请求一页, 结果交给回调.
 */
public final class DataLoader {

	/** 每页条数 */
	static final int PAGE_SIZE = 10;

	/**
	 * Read when a request is sent, so changing it later does not redirect requests already in
	 * flight; it may be null, and those results are then dropped.
	 */
	private DataLoadListener callback;

	/**
	 * 进行中请求的回调. 网络库只以弱引用持有回调, 这里持有到结果交回为止.
	 */
	final List<PageDataCallback> pending = new ArrayList<PageDataCallback>();

	public final void setCallback(DataLoadListener callback) {
		this.callback = callback;
	}

	/**
	 * 请求一页; 搜索词为空时取全部.
	 */
	public final void loadPage(ListRequestType requestType, int page, String keyword) {
		ListRequest request = createRequest(requestType, page);
		request.setSearchKey(keyword == null ? "" : keyword);
		send(request, requestType, page);
	}

	/**
	 * 请求某月 ("yyyy-MM") 的一页, 月份作为请求的相关ID.
	 */
	public final void loadPageByMonth(ListRequestType requestType, String month, int page) {
		ListRequest request = createRequest(requestType, page);
		// No search key is set on this path; the month string goes into the request id instead.
		request.setId(month);
		send(request, requestType, page);
	}

	private void send(ListRequest request, ListRequestType requestType, int page) {
		PageDataCallback handler = new PageDataCallback(this, callback, requestType, page);
		pending.add(handler);
		ServerRequestUtils.sendRequest(request, handler);
	}

	private static ListRequest createRequest(ListRequestType requestType, int page) {
		ListRequest request = new ListRequest();
		request.setRequestType(requestType);
		request.setPage(String.valueOf(page));
		request.setPerPageNums(String.valueOf(PAGE_SIZE));
		request.setOrderBy("");
		request.setOrderType("");
		return request;
	}
}
