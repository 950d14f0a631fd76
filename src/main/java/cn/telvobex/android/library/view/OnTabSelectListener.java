package cn.telvobex.android.library.view;

/**
 * 选项卡选择监听器，交给TabBar.setListener。
 */
public interface OnTabSelectListener extends TabSelectListener {
}
