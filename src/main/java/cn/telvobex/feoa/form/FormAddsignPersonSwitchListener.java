/*
 * Switches the person list between person and position items when a toggle changes, then reloads
 * the list.
 */
package cn.telvobex.feoa.form;

import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.feoa.collaboration.view.BooleanCallback;

final class FormAddsignPersonSwitchListener implements
		BooleanCallback {
	final FormAddsignActivity activity;

	FormAddsignPersonSwitchListener(
			final FormAddsignActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(final boolean checked) {
		// true selects person items and false selects position items; the type must be set before
		// reload() so that the reload uses it.
		this.activity.personListView
				.setItemType(checked ? AddressBookItemType.AddressBookItemTypePerson
						: AddressBookItemType.AddressBookItemTypePosition);

		this.activity.personListView.reload();
	}
}
