/*
 * Row-click handler for the person chooser: it finds the entry at the clicked position, toggles it
 * in the shared selected-person helper in PERSON_MODE and redraws the adapter so the check states
 * follow.
 */
package cn.telvobex.feoa.form;

import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.feoa.form.adapter.PersonChooseAdapter;

final class FormPersonItemClickListener implements AdapterView.OnItemClickListener {
    final FormPersonChooseActivity personActivity;

    FormPersonItemClickListener(FormPersonChooseActivity personActivity) {
        this.personActivity = personActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddressBookEntry item = this.personActivity.personAdapter.getEntry(position);
        this.personActivity.selectedPersonHelper.toggle(item, PersonChooseAdapter.PERSON_MODE);
        this.personActivity.personAdapter.notifyDataSetChanged();
    }
}
