/*
 * Item click handler that reports the clicked row's string from the ReferenceDialog's items list
 * to its listener when one is set, then dismisses the dialog.
 */
package cn.telvobex.android.library.view;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final ReferenceDialog owner;

    PopupItemClickListener(ReferenceDialog ownerA) {
        this.owner = ownerA;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.owner.listener != null) {
            // The position indexes items directly, so items must hold the rows in the order the
            // list shows them.
            this.owner.listener.onItemSelected(this.owner.items.get(position));
        }
        this.owner.dialog.dismiss();
    }
}
