/*
 * Handles a tap on a search-result row: it reads the entry at that position in
 * positionListAdapter, hides the search panel, and adds the item to the activity's selection.
 */
package cn.telvobex.feoa.form;

import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.protocol.model.AddressBookItem;

final class FormAddsignAddressClickListener implements AdapterView.OnItemClickListener {
	final FormAddsignActivity activity;

	FormAddsignAddressClickListener(
			final FormAddsignActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, final long arg3) {
		// The tapped position indexes positionListAdapter, so this listener must be attached to
		// the list that shows that adapter.
		final AddressBookItem readItem = this.activity.positionListAdapter
				.getEntry(arg2).getAddressBookItem();

		this.activity.searchBar.hidePanel();

		FormAddsignActivity.addSelectedItem(this.activity, readItem);
	}
}
