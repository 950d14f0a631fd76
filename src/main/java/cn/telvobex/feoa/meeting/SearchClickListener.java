/*
 * Starts a keyword search from the search bar, or shows a prompt when the key is null or empty.
 */
package cn.telvobex.feoa.meeting;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

final class SearchClickListener implements View.OnClickListener {

	final MeetingList list;
	
	SearchClickListener(final MeetingList list) {
		this.list = list;
	}
	
	@Override
	public final void onClick(View v) {
		String searchKey = list.searchBar.getText();
		if (searchKey == null || searchKey.equals("")) {
			ToastManager.show(list.getResources().getString(R.string.please_enter_search_key));
		} else {
			// Set before the request so MeetingListCallback treats the response as search results.
			list.isSearching = true;
			LoadingHint.show(list);
			// A search always asks for page 1 with an empty page size, and pageIndex is left
			// unchanged.
			list.loadList(1, "", searchKey);
		}
	}
	
}
