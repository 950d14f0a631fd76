/*
 * Turns a finished page load into list rows for ListPageView and forwards the result to the page's
 * outside callback. For location history it inserts a month header row before the first item of
 * each month. A refresh clears the earlier rows before the new page is added. A failed load moves
 * the page counter back so the same page is asked for again. Both paths finish with
 * updateListState.
 */
package cn.telvobex.feoa.commonality.view;

import android.os.Message;
import android.widget.ListView;

import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.commonality.manager.DataLoadListener;

import java.util.ArrayList;
import java.util.List;

final class ListPageDataCallback implements DataLoadListener {
	final ListPageView pageView;

	ListPageDataCallback(ListPageView pageView) {
		this.pageView = pageView;
	}

	@Override
	public void onLoadSuccess(ArrayList<ListItemBean> dataList, int count,
			ListRequestType requestType, boolean hasNextPage) {

		// The outside callback gets the raw list before any month headers are added.
		if (pageView.dataCallback != null) {
			pageView.dataCallback.onLoadSuccess(dataList, count, requestType,
					hasNextPage);
		}
		pageView.currentData.setRequestType(requestType);
		pageView.currentData.setTotalCount(count);
		if (requestType == ListRequestType.ListRequestTypeLocationHistory) { // 生成年，月的实体类
			Message msg = new Message();
			msg.arg1 = count;
			if (pageView.handler != null) {
				pageView.handler.sendMessage(msg);
			}

			pageView.listView.setClickable(false);
			if (dataList.size() != 0) {
				ArrayList<ListItemBean> newData = new ArrayList<ListItemBean>();
				newData.addAll(dataList);

				ListItemBean bean1 = new ListItemBean();
				bean1.markAsHeader();
				bean1.setMonth(dataList.get(0).getMonth());
				bean1.setYear(dataList.get(0).getYear());
				// The first item always starts a month, so its header goes at position 0.
				newData.add(0, bean1);

				// 记录各月的第一个item的索引
				List<Integer> indexList = new ArrayList<Integer>();
				for (int i = 0; i < dataList.size(); i++) {
					if (i == dataList.size() - 1) {
						break;
					}
					if (!dataList.get(i).getMonth()
							.equals(dataList.get(i + 1).getMonth())) {
						// Stores the index of the first item of each later month, e.g. months
						// [Jan, Jan, Feb, Mar] give [2, 3].
						indexList.add(i + 1);
					}
				}

				// 根据索引的个数，增加对应的item
				for (int i = 1; i <= indexList.size(); i++) {
					ListItemBean bean = new ListItemBean();
					bean.markAsHeader();
					bean.setMonth(dataList.get(
							(int) indexList.get(i - 1)).getMonth());
					bean.setYear(dataList.get(
							(int) indexList.get(i - 1)).getYear());
					System.out.println(newData);
					// The offset i counts the headers already in newData: [2, 3] inserts at 3 and
					// then at 5, giving [H, 0, 1, HFeb, 2, HMar, 3].
					newData.add(((int) indexList.get(i - 1)) + i, bean);
				}
				dataList = newData;

				((ListView) pageView.listView.getRefreshableView()).setDividerHeight(0);
				((ListView) pageView.listView.getRefreshableView()).setDivider(null);

			}
		}

		// isRefresh is set by the refresh listener or by searchPage; when it is false the page is
		// appended.
		if (pageView.isRefresh) {
			pageView.currentData.clear();
		}
		pageView.currentData.addData(dataList);
		pageView.updateListState();
	}

	@Override
	public void onLoadFailed(Throwable e, String msg, boolean noNetwork) {
		pageView.updateListState();
		if (pageView.pageIndex > 1) {
			// Undoes the increment from a pull-up, so the next pull-up asks for the failed page
			// again; page 1 is never lowered.
			pageView.pageIndex = pageView.pageIndex - 1;
		}
		if (pageView.dataCallback != null) {
			pageView.dataCallback.onLoadFailed(e, msg, noNetwork);
		}
	}
}
