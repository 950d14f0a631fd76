/*
 * Starts an email search from the list screen's search bar. Null or empty text only shows a prompt
 * toast. Otherwise it calls startSearching, shows the loading hint, and requests page 1 with an
 * empty page size and the search text.
 */
package cn.telvobex.feoa.email;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

final class SearchClickListener implements View.OnClickListener {
	final EmailListActivity emailListActivity;

	SearchClickListener(EmailListActivity activity) {
		emailListActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		String searchText = emailListActivity.searchBar.getText();
		if (searchText == null || searchText.equals("")) {
			ToastManager.show(emailListActivity.getResources().getString(R.string.please_enter_search_key));
		} else {
			EmailListActivity.startSearching(emailListActivity);
			LoadingHint.show(emailListActivity);
			emailListActivity.requestList(1, "", searchText);
		}
	}
}
