/*
 * Reacts to address book loading for the person chooser by writing into the activity's hint text:
 * a nobody message on empty results, and on data either the entry's title or a message chosen from
 * it.
 */
package cn.telvobex.feoa.form;

import cn.telvobex.android.library.view.addressbooklistview.AddressBookCallback;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.feoa.R;

final class FormPersonChooseCallback implements AddressBookCallback {

	final FormPersonChooseActivity personActivity;

	FormPersonChooseCallback(FormPersonChooseActivity formPersonChooseActivity) {
		this.personActivity = formPersonChooseActivity;
	}

	@Override
	public final void onLoadEmpty() {
		personActivity.showProgress();
		personActivity.hintText.setText(personActivity.getResources().getString(
				R.string.form_send_there_is_nobody));
	}

	@Override
	public final void onDataLoaded(AddressBookEntry addressBookEntry) {
		FormPersonChooseActivity.hideHint(personActivity);
		
		if (addressBookEntry != null) {
			// The title carries the status: null shows the parse-failure message, "-1" the no-data
			// message, and any other value is shown as it is.
			String id = addressBookEntry.getTitle();
            if (id == null) {
                personActivity.hintText.setText(personActivity.getResources().getString(
                        R.string.parse_data_failed));
            } else if ("-1".equals(id)) {
                personActivity.hintText.setText(personActivity.getResources().getString(
                        R.string.address_no_data));
            } else {
                personActivity.hintText.setText(id);
            }
        }
	}
}
