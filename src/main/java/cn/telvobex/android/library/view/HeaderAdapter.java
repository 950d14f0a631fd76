package cn.telvobex.android.library.view;

/**
 * TitleFloatingExpandableListView的适配器接口，决定悬浮组标题的显示。
 */
public interface HeaderAdapter {
    /**
     * 悬浮标题的状态：0隐藏，1固定在顶部，2正被下一组顶起。
     */
    int getFirstIndex();

    /**
     * 顶部组的展开状态：1为已展开(点击收起)，0为已收起(点击展开)。
     */
    int getLastIndex();
}
