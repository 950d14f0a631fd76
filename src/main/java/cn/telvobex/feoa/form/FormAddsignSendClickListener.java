/*
 * Starts a person search from the search bar's text: it does nothing for empty text or while the
 * bar is animating, otherwise it starts the shake animation and loads matching persons into
 * positionListView.
 */
package cn.telvobex.feoa.form;

import android.view.View;

import cn.telvobex.android.shared.utility.AddressBookItemType;

final class FormAddsignSendClickListener implements View.OnClickListener {
	final FormAddsignActivity activity;

	FormAddsignSendClickListener(final FormAddsignActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final String searchString = this.activity.searchBar.getText();
		// Exact empty text is skipped; text made only of spaces still starts a search.
		if (("").equals(searchString)) {
			return;
		} else if (this.activity.searchBar.isAnimating()) {
			return;
		} else {
			this.activity.positionListAdapter.notifyDataSetChanged();
			this.activity.searchBar.startShake();
			// Results arrive through the list's callback, which stops the shake and shows the
			// list.
			this.activity.positionListView.loadData(
					AddressBookItemType.AddressBookItemTypePerson, "", 1,
					searchString, "");
		}
	}
}
