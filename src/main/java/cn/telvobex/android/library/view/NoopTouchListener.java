/*
 * Touch listener tied to a ListViewWithoutScroll that consumes nothing: returning false lets every
 * event reach the view's own handling.
 */
package cn.telvobex.android.library.view;

import android.view.MotionEvent;
import android.view.View;

final class NoopTouchListener implements View.OnTouchListener {
    final ListViewWithoutScroll listView;

    NoopTouchListener(ListViewWithoutScroll listViewA) {
        this.listView = listViewA;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
