/*
 * Pull-to-refresh expandable list that reports its overscroll to the owning container. After the
 * normal overscroll handling, it passes the same deltas and scroll positions to OverscrollHelper
 * together with the container. It then returns the list's own result.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.OverscrollHelper;

/**
 * 支持越界滚动的下拉刷新列表视图
 */
final class OverScrollExpandableListView extends PullToRefreshExpandableListView {
    final PullToRefreshTitleFloatingExpandableListView pullToRefreshView2;

    public OverScrollExpandableListView(PullToRefreshTitleFloatingExpandableListView pullToRefreshView, Context context, AttributeSet attrs) {
        super(pullToRefreshView, context, attrs);
        // The superclass stores the same container; overScrollBy passes on this copy.
        this.pullToRefreshView2 = pullToRefreshView;
    }

    @Override
    protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        boolean overScrolled = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        // The helper takes its arguments as deltaX, scrollX, deltaY, scrollY, which differs from
        // the order overScrollBy uses.
        OverscrollHelper.overScrollBy(this.pullToRefreshView2, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
        // The helper call does not change the value returned here.
        return overScrolled;
    }
}
