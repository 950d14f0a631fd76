// Replacement for the pull-to-refresh library's empty-view accessor: not the original; written from the app's calls.
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

/**
 * Implemented by refreshable views whose public setEmptyView is redirected to the wrapper;
 * PullToRefreshBase.setEmptyView then reaches the list through setEmptyViewInternal.
 */
public interface EmptyViewMethodAccessor {
    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
