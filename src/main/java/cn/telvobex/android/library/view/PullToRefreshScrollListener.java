/*
 * Scroll listener that passes each onScroll and onScrollStateChanged call, with all of its
 * arguments unchanged, to the TitleFloatingExpandableListView given at construction.
 */
package cn.telvobex.android.library.view;

import android.widget.AbsListView;

/**
 * 下拉刷新滚动监听器
 */
final class PullToRefreshScrollListener implements AbsListView.OnScrollListener {
    final PullToRefreshTitleFloatingExpandableListView pullToRefreshView;

    /**
     * Receives the forwarded calls; the view argument passed on is the one that raised the event.
     */
    private final TitleFloatingExpandableListView      listView;

    PullToRefreshScrollListener(PullToRefreshTitleFloatingExpandableListView pullToRefreshView, TitleFloatingExpandableListView listView) {
        this.pullToRefreshView = pullToRefreshView;
        this.listView = listView;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        this.listView.onScrollStateChanged(view, scrollState);
    }
}
