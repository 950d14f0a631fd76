/*
 * Expandable list inside a pull-to-refresh container. Public setEmptyView calls go to the
 * container. The container calls setEmptyViewInternal to reach the list's own superclass handling.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * 下拉刷新可展开的列表视图
 */
class PullToRefreshExpandableListView extends TitleFloatingExpandableListView implements EmptyViewMethodAccessor {
    final PullToRefreshTitleFloatingExpandableListView pullToRefreshView;

    public PullToRefreshExpandableListView(PullToRefreshTitleFloatingExpandableListView pullToRefreshView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pullToRefreshView = pullToRefreshView;
    }

    @Override
    public final void setEmptyViewInternal(View emptyView) {
        // Calling super directly avoids looping back through the overridden setEmptyView to the
        // container.
        super.setEmptyView(emptyView);
    }

    @Override
    public void setEmptyView(View emptyView) {
        this.pullToRefreshView.setEmptyView(emptyView);
    }
}
