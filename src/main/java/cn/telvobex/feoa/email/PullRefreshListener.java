/*
 * Pull-to-refresh callbacks for the email list. Pulling down resets currentPage to 1 and requests
 * that page again. Pulling up advances currentPage first and then requests it, for example moving
 * from 2 to 3. Both pass pageSize and an empty search string.
 */
package cn.telvobex.feoa.email;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final EmailListActivity emailListActivity;

	PullRefreshListener(EmailListActivity activity) {
		emailListActivity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		emailListActivity.currentPage=1;
		emailListActivity.requestList(emailListActivity.currentPage, emailListActivity.pageSize, "");
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		emailListActivity.currentPage++;
		emailListActivity.requestList(emailListActivity.currentPage, emailListActivity.pageSize, "");
	}
}
