/*
 * Updates the add-sign screen's progress bar and title as an address-book load finishes.
 */
package cn.telvobex.feoa.form;

import android.view.View;

import cn.telvobex.android.library.view.addressbooklistview.AddressBookCallback;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.feoa.R;

final class FormAddsignAddressLoadListener implements AddressBookCallback {
	final FormAddsignActivity activity;

	FormAddsignAddressLoadListener(
			final FormAddsignActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadEmpty() {
		// An empty load shows the progress bar rather than hiding it, and sets the title to the
		// load-failure string.
		this.activity.progressBar.setVisibility(View.VISIBLE);
		this.activity.titleText
				.setText(this.activity.getResources().getString(
						R.string.infprmationloadfail));

	}

	@Override
	public final void onDataLoaded(final AddressBookEntry entry) {
		// The progress bar is hidden first, even when entry is null and the title is left
		// unchanged.
		this.activity.progressBar.setVisibility(View.GONE);

		if (entry != null) {
			final String status = entry.getTitle();
			if (status == null) {
				this.activity.titleText
						.setText(this.activity.getResources().getString(
								R.string.noinformation));
			} else if ("-1".equals(status)) {
				this.activity.titleText
						.setText(this.activity.getResources().getString(
								R.string.loadfailed));
			} else {
				// Any other title is shown only when the entry has children; with 0 children the
				// previous title stays.
				if (entry.getChildCount() != 0) {
					this.activity.titleText.setText(status);
				}
			}
		}
	}
}
