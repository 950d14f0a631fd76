package cn.telvobex.android.library.view;

import android.util.Log;

import fortysevendeg.swipelistview.a_2;

final class SwipeDismissCallback extends a_2 {
    final ReferenceDialog owner;

    SwipeDismissCallback(ReferenceDialog ownerA) {
        this.owner = ownerA;
    }

    /**
     * Reports only the text after the first "<>". Without it, indexOf gives -1, so substring(1)
     * drops only the first character.
     */
    public final void a(int position) {
        super.a(position);
        if (this.owner.listener != null) {
            this.owner.listener.onItemSelected(((String) this.owner.items.get(position)).substring
                    (((String) this.owner.items.get(position)).indexOf("<>") + 2));
        }
        this.owner.dialog.dismiss();
    }

    /**
     * Indices must arrive highest first; ascending order would shift later entries and remove the
     * wrong items.
     */
    public final void a(int[] reverseSortedPositions) {
        Log.d("dd", String.valueOf(reverseSortedPositions));
        for (int position : reverseSortedPositions) {
            this.owner.items.remove(position);
        }
        this.owner.swipeAdapter.notifyDataSetChanged();
    }
}
