/*
 * Handles a tap on a row of the browsable person list by adding the entry at that position in
 * personListAdapter to the activity's selection.
 */
package cn.telvobex.feoa.form;

import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.protocol.model.AddressBookItem;

final class FormAddsignListItemClickListener implements
		AdapterView.OnItemClickListener {
	final FormAddsignActivity activity;

	FormAddsignListItemClickListener(
			final FormAddsignActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, final long arg3) {
		// Unlike the search-result listener, this one does not hide the search panel before adding
		// the item.
		final AddressBookItem readItem = this.activity.personListAdapter
				.getEntry(arg2).getAddressBookItem();
		FormAddsignActivity.addSelectedItem(this.activity, readItem);
	}
}
