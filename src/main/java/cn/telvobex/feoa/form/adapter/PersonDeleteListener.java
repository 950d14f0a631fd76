/*
 * Delete-button action for one row of PersonChooseAdapter: triggering it toggles that row's entry
 * in the adapter's selection helper with the adapter's mode, the same call the check-box listener
 * makes.
 */
package cn.telvobex.feoa.form.adapter;

import cn.telvobex.android.library.view.ActionCallback;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;

final class PersonDeleteListener implements ActionCallback {
    final PersonChooseAdapter adapter;
    private final int position;

    PersonDeleteListener(PersonChooseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onTrigger() {
        this.adapter.helper.toggle(this.adapter.entries.get(this.position), this.adapter.mode);
    }
}
