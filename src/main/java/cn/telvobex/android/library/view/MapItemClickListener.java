/*
 * Item click handler for a ReferenceDialog's simple-adapter list. It reports the row's "item"
 * value as a string to the dialog's listener when one is set, and then dismisses the dialog either
 * way.
 */
package cn.telvobex.android.library.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class MapItemClickListener implements AdapterView.OnItemClickListener {


    final ReferenceDialog owner;

    MapItemClickListener(ReferenceDialog ownerA) {
        this.owner = ownerA;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.owner.listener != null) {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> map = (HashMap<String, Object>) this.owner.simpleAdapter
                    .getItem(position);
            // Each row map must hold an "item" entry, or the toString call throws
            // NullPointerException.
            this.owner.listener.onItemSelected(map.get("item").toString());
        }
        this.owner.dialog.dismiss();
    }
}
