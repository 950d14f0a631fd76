/*
 * Callback that receives a panel position and an offset value.
 */
package cn.telvobex.android.library.view;

/**
 * 面板监听器接口
 */
public interface PanelOffsetListener {
    void onAdjust(int position, float offset);
}
