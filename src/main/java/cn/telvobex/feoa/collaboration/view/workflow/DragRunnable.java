/*
 * Ends the indicator's move animation by placing the indicator for real at the target point and
 * clearing the animating flag.
 */
package cn.telvobex.feoa.collaboration.view.workflow;

import android.widget.RelativeLayout;

/**
 * 指示箭头平移动画结束后, 把箭头固定在目标结点上
 */
final class DragRunnable implements Runnable {
    final WorkFlowView view;
    private final RelativeLayout.LayoutParams params;
    private final int x;
    private final int y;

    DragRunnable(WorkFlowView view, RelativeLayout.LayoutParams params, int x, int y) {
        this.view = view;
        this.params = params;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        view.indicator.clearAnimation();
        // The margins center the icon on the point, e.g. x 100 with iconWidth 40 gives a left
        // margin of 80.
        params.setMargins(x - view.iconWidth / 2, y - view.iconHeight / 2, 0, 0);
        view.indicator.setLayoutParams(params);
        view.animating = false;
    }
}
