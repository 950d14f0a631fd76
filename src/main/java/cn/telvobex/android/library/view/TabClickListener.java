/*
 * Click handler for one tab. If the bar has a TabSelectListener, it only reports this tab's index
 * and leaves selection to that listener; otherwise it selects the index itself.
 */
package cn.telvobex.android.library.view;

import android.view.View;

/**
 * 选项卡单击监听器
 */
final class TabClickListener implements View.OnClickListener {
    final TabBar tabBar;

    private int  index;

    private String tag;

    public TabClickListener(TabBar tabBar, int index, String tag) {
        this.tabBar = tabBar;
        this.index = index;
        this.tag = tag;
    }

    public final void onClick(View view) {
        if (this.tabBar.listener != null) {
            this.tabBar.listener.onSelect(this.index);
        } else {
            this.tabBar.setSelectedIndex(this.index);
        }

    }
}
