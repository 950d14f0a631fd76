/*
 * Check-box listener bound to one row of PersonChooseAdapter: any state change toggles that row's
 * entry in the adapter's selection helper with the adapter's mode, whatever state value the box
 * reports.
 */
package cn.telvobex.feoa.form.adapter;

import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.feoa.commonality.view.StateChangeListener;

final class PersonCheckListener implements StateChangeListener {
    final PersonChooseAdapter adapter;
    private final int position;

    PersonCheckListener(PersonChooseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onStateChanged(int state) {
        this.adapter.helper.toggle(this.adapter.entries.get(this.position), this.adapter.mode);
    }
}
