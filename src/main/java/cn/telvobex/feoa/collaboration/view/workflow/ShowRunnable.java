/*
 * Starts the drop animation: measures how far the drag avatar is from the current node's avatar on
 * screen and translates it there over 800 ms with deceleration.
 */
package cn.telvobex.feoa.collaboration.view.workflow;

import android.view.animation.DecelerateInterpolator;

import cn.telvobex.android.library.utility.AnimationUtil;

/**
 * 放手后, 拖动的头像落到新结点的位置
 */
final class ShowRunnable implements Runnable {
    final WorkFlowView view;

    ShowRunnable(WorkFlowView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        int[] from = new int[2];
        int[] to = new int[2];
        view.dragAvatar.getLocationOnScreen(from);
        view.currentNode.getAvatar().getLocationOnScreen(to);
        // E.g. from (50, 300) to (200, 120) moves it 150 right and 180 up.
        AnimationUtil.translateView(view.dragAvatar, 800, to[0] - from[0], to[1] - from[1],
                new DecelerateInterpolator());
    }
}
