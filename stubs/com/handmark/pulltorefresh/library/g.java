// Replacement for the pull-to-refresh library's two-way refresh listener: not the original; written from the app's calls.
package com.handmark.pulltorefresh.library;

import android.view.View;

/** Refresh listener: a is called for a pull from the start, b for a pull from the end. */
public interface g<V extends View> {
    void a(PullToRefreshBase<V> refreshView);

    void b(PullToRefreshBase<V> refreshView);
}
