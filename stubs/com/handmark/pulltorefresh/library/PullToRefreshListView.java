// Replacement for the pull-to-refresh library's list view: not the original; written from the app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The inner list has an empty, unselectable header row, so
 * adapter item n is list position n + 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private ListAdapter adapter;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, d mode, c_2 animationStyle) {
        super(context, mode, animationStyle);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.addHeaderView(new View(context), null, false);
        return list;
    }

    /** Sets the inner list's adapter. */
    public void a(ListAdapter adapter) {
        this.adapter = adapter;
        s().setAdapter(adapter);
    }

    public void setAdapter(ListAdapter adapter) {
        a(adapter);
    }

    public void setDataAdapter(ListAdapter adapter) {
        a(adapter);
    }

    /** The adapter last set, without the header wrapper. */
    public ListAdapter getAdapter() {
        return adapter;
    }

    /** Sets the inner list's item click listener (positions include the header row). */
    public void a(AdapterView.OnItemClickListener listener) {
        s().setOnItemClickListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        a(listener);
    }
}
