/*
 * Refreshes the search-results list after a search load: notifies positionListAdapter, stops the
 * search bar's shake and shows positionListView as the result.
 */
package cn.telvobex.feoa.form;

import cn.telvobex.android.library.view.addressbooklistview.AddressBookCallback;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;

final class FormAddsignAddressRefreshListener implements AddressBookCallback {
	final FormAddsignActivity activity;

	FormAddsignAddressRefreshListener(
			final FormAddsignActivity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing happens on an empty result, so the search bar is not stopped or shown here.
	 */
	@Override
	public final void onLoadEmpty() {
	}

	@Override
	public final void onDataLoaded(final AddressBookEntry entry) {
		// The adapter is first notified of changed data and then invalidated, before the results
		// are shown.
		this.activity.positionListAdapter.notifyDataSetChanged();
		this.activity.positionListAdapter.notifyDataSetInvalidated();
		this.activity.searchBar.stopShake();
		this.activity.searchBar.showResults(this.activity.positionListView);
	}
}
