package cn.telvobex.feoa.email;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.ToastManager;

final class SearchClickListener implements View.OnClickListener {
	final EmailListActivity emailListActivity;

	SearchClickListener(EmailListActivity activity) {
		emailListActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		String searchText = emailListActivity.searchBar.getText();
		// Null or empty text only shows a toast. Otherwise search state is reset before the
		// loading hint and the page 1 request.
		if (searchText == null || searchText.equals("")) {
			ToastManager.show(emailListActivity.getResources().getString(2131361890));
		} else {
			EmailListActivity.startSearching(emailListActivity);
			LoadingHint.show(emailListActivity);
			emailListActivity.requestList(1, "", searchText);
		}
	}
}
