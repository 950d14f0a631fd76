/*
 * Decides what a tap on an address book row does in the person chooser: an empty department while
 * browsing departments is toggled as a selection and the tap consumed, while persons and positions
 * are toggled but the tap still passes on to the list.
 */
package cn.telvobex.feoa.form;

import cn.telvobex.android.library.view.addressbooklistview.AddressBookItemInterceptor;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.feoa.form.adapter.PersonChooseAdapter;

/**
 * AddressBookItemInterceptor for {@link FormPersonChooseActivity}.
 **/
final class PersonChooseInterceptor implements AddressBookItemInterceptor {

	final FormPersonChooseActivity activity;

	PersonChooseInterceptor(FormPersonChooseActivity formPersonChooseActivity) {
		this.activity = formPersonChooseActivity;
	}

	@Override
	public final boolean intercept(int position) {
		boolean handled = false;
		AddressBookEntry entry = activity.personAdapter.getEntry(position);
		AddressBookItem item = entry.getAddressBookItem();
		AddressBookItemType itemTy = item.getType();

		int count = 0;
		try {
			// A missing or non-numeric node count falls back to 0, so such a department is treated
			// as empty and becomes selectable.
			count = Integer.parseInt(item.getNodeNums());
		} catch (Exception e) {
			// 不处理此异常
		}

		if (count == 0
				&& activity.dataSourceType == AddressBookItemType.AddressBookItemTypeDataSourceDepartment
				&& itemTy == AddressBookItemType.AddressBookItemTypeDepartment) {
			// Toggle the department itself.
			activity.selectedPersonHelper.toggle(entry, PersonChooseAdapter.PERSON_MODE);

			// Intercept this item, so the Activity will not process it.
			handled = true;
		} else {
			AddressBookItemType ty = item.getType();
			if (ty == AddressBookItemType.AddressBookItemTypePerson
					|| ty == AddressBookItemType.AddressBookItemTypePosition) {
				// Toggle person.
				activity.selectedPersonHelper.toggle(entry, PersonChooseAdapter.PERSON_MODE);
			}
		}

		// true stops the activity's own handling of the row; false lets it proceed, as for
		// persons, positions and departments with members.
		return handled;
	}
}
