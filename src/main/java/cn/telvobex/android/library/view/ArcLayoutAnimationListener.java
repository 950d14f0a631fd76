/*
 * Animation listener for an ArcLayout that ignores start and repeat events. When it is built with
 * restart true, it posts an ArcLayoutUpdateTask to the layout when an animation ends.
 */
package cn.telvobex.android.library.view;

import android.view.animation.Animation;

final class ArcLayoutAnimationListener implements Animation.AnimationListener {
    final ArcLayout arcLayout;
    private final boolean restart;

    ArcLayoutAnimationListener(ArcLayout arcLayout, boolean restart) {
        this.arcLayout = arcLayout;
        this.restart = restart;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        if (this.restart) {
            // A delay of 0 still runs the task in a later pass of the message loop, after this
            // callback has returned.
            this.arcLayout.postDelayed(new ArcLayoutUpdateTask(this), 0);
        }
    }
}
