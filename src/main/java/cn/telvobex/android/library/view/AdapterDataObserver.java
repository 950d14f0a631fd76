/*
 * Data-set observer that answers both a change and an invalidation by calling refresh on the
 * ListViewWithoutScroll it was built with.
 */
package cn.telvobex.android.library.view;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {
    final ListViewWithoutScroll listView;

    AdapterDataObserver(ListViewWithoutScroll listViewA) {
        this.listView = listViewA;
    }

    public final void onChanged() {
        this.listView.refresh();
    }

    /**
     * An invalidated data set gets the same refresh as a changed one.
     */
    public final void onInvalidated() {
        this.listView.refresh();
    }
}
