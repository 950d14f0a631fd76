/*
 * Per-row long-click handler that forwards to the list's item long-click listener. It passes null
 * as the parent AdapterView, along with the captured position and the adapter's id for it.
 */
package cn.telvobex.android.library.view;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final ListViewWithoutScroll listView;
    private final int position;

    ItemLongClickListener(ListViewWithoutScroll listViewA, int positionA) {
        this.listView = listViewA;
        this.position = positionA;
    }

    public final boolean onLongClick(View v) {
        if (this.listView.itemLongClickListener != null) {
            this.listView.itemLongClickListener.onItemLongClick(null, v, this.position, this
                    .listView.adapter.getItemId(this.position));
            // true consumes the long press so no click follows; with no listener it returns false
            // and normal click handling goes on.
            return true;
        }
        return false;
    }
}
