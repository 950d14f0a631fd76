package cn.telvobex.feoa.form;

import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.library.view.addressbooklistview.adapter.AddressBookBasicAdapter;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.feoa.form.adapter.PersonChooseAdapter;

/**
 * Toggles the tapped entry in the selection helper in PERSON_MODE, then refreshes the view so the
 * check marks follow.
 */
final class FormPersonItemClickListener implements AdapterView.OnItemClickListener {
    final FormPersonChooseActivity personActivity;

    FormPersonItemClickListener(FormPersonChooseActivity personActivity) {
        this.personActivity = personActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the basic adapter wrapped by addressBookAdapter, so the entry is
        // read from that inner adapter.
        AddressBookEntry item = ((AddressBookBasicAdapter) this.personActivity.addressBookAdapter.getAdapter()).getEntry(position);
        this.personActivity.selectedPersonHelper.toggle(item, PersonChooseAdapter.PERSON_MODE);
        this.personActivity.addressBookView.refresh();
    }
}
