/*
 * Restarts the 3-second popup hide timer on every scroll state change of the popup list, so the
 * popup stays up while the user scrolls it; onScroll does nothing.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener
{
	final AddressBookwithLetterActivity activity;

	ListScrollListener(AddressBookwithLetterActivity addressbookwithletteractivity) 
	{
		activity = addressbookwithletteractivity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		activity.handler.removeCallbacks(activity.hidePopupTask);
		// 三秒后隐藏弹出的字母提示
		activity.handler.postDelayed(activity.hidePopupTask, 3 * 1000);
	}
}
