/*
 * Opens the edit layout of one common-opinion row and closes every other row's by rewriting the
 * adapter's openStates and redrawing the list.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.view.View;

/**
 * 常用意见编辑的点击事件
 */
final class ShowEditClickListener implements View.OnClickListener {

    private final int position;

    final ReferenceSwipeAdapter adapter;

    private final ReferenceViewHolder holder;

    ShowEditClickListener(ReferenceSwipeAdapter adapter, ReferenceViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Shown at once on this row's views, so the edit box appears before the list is rebound.
        holder.editLayout.setVisibility(View.VISIBLE);//设置编辑布局可见
        adapter.swipeListView.c(position);
        adapter.swipeListView.e();

        //只展开当前item的编辑布局
        for (int i = 0; i < adapter.openStates.size(); i++) {
            // With 4 flags and position 2, the flags become false, false, true, false; positions
            // beyond the list's size set nothing.
            if (i == position) {
                adapter.openStates.set(i, true);
            } else {
                adapter.openStates.set(i, false);
            }
        }
        // Rebinding makes getView read the new flags, so the other rows hide their edit layouts.
        adapter.notifyDataSetChanged();
    }

}
