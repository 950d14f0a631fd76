/*
 * A pull-to-refresh wrapper whose inner view is an OverScrollExpandableListView, typed as
 * TitleFloatingExpandableListView; the base class calls createRefreshableView to build it.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新的组标题悬浮可展开列表：包装一个OverScrollExpandableListView，
 * 列表快速滑过两端时由包装视图回弹。
 */
public class PullToRefreshTitleFloatingExpandableListView extends
        PullToRefreshBase<TitleFloatingExpandableListView> {

    public PullToRefreshTitleFloatingExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshTitleFloatingExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TitleFloatingExpandableListView createRefreshableView(Context context,
            AttributeSet attrs) {
        // The wrapper passes itself in along with the context and attributes.
        TitleFloatingExpandableListView listView = new OverScrollExpandableListView(this, context,
                attrs);
        // Gives the inner list the framework's standard list id.
        listView.setId(android.R.id.list);
        return listView;
    }
}
