/*
 * Subclass of a_2 tied to a ReferenceDialog. The single-position override reports an item to the
 * dialog's listener and dismisses the dialog. The array override removes rows from items and
 * refreshes swipeAdapter.
 */
package cn.telvobex.android.library.view;

import android.util.Log;

import fortysevendeg.swipelistview.a_2;

final class SwipeDismissCallback extends a_2 {
    final ReferenceDialog owner;

    SwipeDismissCallback(ReferenceDialog ownerA) {
        this.owner = ownerA;
    }

    /**
     * Reports only the text after the first "<>"; an item without it is reported whole.
     */
    public final void a(int position) {
        super.a(position);
        if (this.owner.listener != null) {
            String item = this.owner.items.get(position);
            this.owner.listener.onItemSelected(item.contains("<>") ? item.substring(item.indexOf("<>") + 2) : item);
        }
        // The dialog closes whether or not a listener is set.
        this.owner.dialog.dismiss();
    }

    /**
     * Positions are removed one at a time, so they must come highest first; removing a lower index
     * first would shift the higher ones.
     */
    public final void a(int[] reverseSortedPositions) {
        Log.d("dd", String.valueOf(reverseSortedPositions));
        for (int position : reverseSortedPositions) {
            this.owner.items.remove(position);
        }
        // A single notify after all removals redraws the list once.
        this.owner.swipeAdapter.notifyDataSetChanged();
    }
}
