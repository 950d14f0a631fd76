/*
 * Vertical LinearLayout that builds one child view per adapter position, with no recycling.
 * setAdapter moves the AdapterDataObserver to the new adapter and calls refresh. refresh removes
 * every row and asks the adapter for fresh views, giving each row click, long-click and touch
 * listeners that carry its position.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 不滚动的列表：把适配器的每一行都加为子视图，放在外层ScrollView里随页面一起滚动。
 * 适配器数据变化时整体重建。
 */
public class ListViewWithoutScroll extends LinearLayout {
    ListAdapter adapter;
    AdapterView.OnItemClickListener itemClickListener;
    AdapterView.OnItemLongClickListener itemLongClickListener;
    private final AdapterDataObserver observer = new AdapterDataObserver(this);

    public ListViewWithoutScroll(Context context) {
        this(context, null);
    }

    public ListViewWithoutScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** 清空行并回到竖直排列，换适配器前调用 */
    public final void init() {
        removeAllViews();
        setOrientation(VERTICAL);
    }

    public final void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter first, so its changes no longer reach this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        refresh();
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** 按适配器重建全部行 */
    final void refresh() {
        removeAllViews();
        // A null adapter leaves the layout empty.
        if (adapter == null) {
            return;
        }
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            // convertView is always null, so every row is built anew and the cost grows with the
            // item count.
            View row = adapter.getView(i, null, this);
            row.setOnClickListener(new ItemClickListener(this, i));
            row.setOnLongClickListener(new ItemLongClickListener(this, i));
            row.setOnTouchListener(new NoopTouchListener(this));
            addView(row);
        }
    }

    /** 行点击交给监听器，parent参数为null */
    final void performItemClick(View view, int position, long id) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, view, position, id);
        }
    }
}
