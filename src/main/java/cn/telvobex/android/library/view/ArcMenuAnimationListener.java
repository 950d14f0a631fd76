/*
 * Listens to the disappear animation of a clicked arc-menu item and, when it ends, posts an
 * ArcMenuRunnable that resets the menu's items.
 */
package cn.telvobex.android.library.view;

import android.view.animation.Animation;

final class ArcMenuAnimationListener implements Animation.AnimationListener {
    final ArcMenuClickListener wrapper;

    ArcMenuAnimationListener(ArcMenuClickListener wrapper) {
        this.wrapper = wrapper;
    }

    public final void onAnimationEnd(Animation animation) {
        // A zero delay still queues the reset for a later pass of the message loop.
        this.wrapper.menu.postDelayed(new ArcMenuRunnable(this), 0L);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
