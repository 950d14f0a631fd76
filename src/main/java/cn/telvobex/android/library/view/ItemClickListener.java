/*
 * Per-row click handler for ListViewWithoutScroll that reports the click through the list's
 * performItemClick, using the captured position and its adapter id.
 */
package cn.telvobex.android.library.view;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final ListViewWithoutScroll listView;
    private final int position;

    /**
     * The position is fixed at creation, so a row that moves needs a new listener.
     */
    ItemClickListener(ListViewWithoutScroll listViewA, int positionA) {
        this.listView = listViewA;
        this.position = positionA;
    }

    public final void onClick(View v) {
        this.listView.performItemClick(v, this.position, this.listView.adapter.getItemId(this
                .position));
    }
}
