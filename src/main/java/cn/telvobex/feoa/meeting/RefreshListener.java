/*
 * Two list reload handlers for MeetingList: a resets to page one and reloads, and b requests the
 * next page.
 */
package cn.telvobex.feoa.meeting;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.g;

final class RefreshListener implements g<ListView> {

	final MeetingList list;
	
	RefreshListener(final MeetingList list) {
		this.list = list;
	}
	
	@Override
	public final void a(PullToRefreshBase<ListView> refreshView) {
		list.pageIndex = 1;
		list.loadList(list.pageIndex, list.pageSize, "");
	}

	@Override
	public final void b(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request; MeetingListCallback decrements it again if that page
		// fails.
		list.pageIndex++;
		list.loadList(list.pageIndex, list.pageSize, "");
	}

}
