/*
 * Address-book callback for the person chooser: once data is loaded, it clears the list view's
 * adapter data and installs the activity's personAdapter, while an empty load is ignored.
 */
package cn.telvobex.feoa.form;

import cn.telvobex.android.library.view.addressbooklistview.AddressBookCallback;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;

final class FormPersonChooseListener implements AddressBookCallback {
    final FormPersonChooseActivity personActivity;

    FormPersonChooseListener(FormPersonChooseActivity personActivity) {
        this.personActivity = personActivity;
    }

    @Override
    public final void onDataLoaded(AddressBookEntry item) {
        this.personActivity.addressListView.clearAdapterData();
        this.personActivity.addressListView.setAdapter(this.personActivity.personAdapter);
    }

    @Override
    public final void onLoadEmpty() {
    }
}
