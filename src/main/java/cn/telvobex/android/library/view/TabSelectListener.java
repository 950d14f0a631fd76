/*
 * Called by a tab click with the tab's index, in place of the bar changing its selection.
 */
package cn.telvobex.android.library.view;

/**
 * 选项卡选择监听器
 */
public interface TabSelectListener {
    void onSelect(int index);
}
