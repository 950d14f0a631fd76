/*
 * The six states of a Panel; the gesture listener sets TRACKING and FLYING.
 */
package cn.telvobex.android.library.view;

/**
 * Panel状态类型,如下6种
 */
enum PanelState {
    ABOUT_TO_ANIMATE, ANIMATING, READY, TRACKING, FLYING, CLICK
}
