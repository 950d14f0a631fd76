/*
 * Animation listener for an OmnidirectionalScrollView's overlay. When the animation ends, it
 * clears the animation, lays the overlay out at the stored overlayBounds, and then empties those
 * bounds.
 */
package cn.telvobex.android.library.view;

import android.view.animation.Animation;

final class ScrollAnimationListener implements Animation.AnimationListener {
    final OmnidirectionalScrollView scrollView;

    ScrollAnimationListener(OmnidirectionalScrollView scrollViewA) {
        this.scrollView = scrollViewA;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation anim) {
        // Clearing first drops the animation's transform, so the overlay is drawn only at its new
        // layout position.
        this.scrollView.overlayView.clearAnimation();
        this.scrollView.overlayView.layout(this.scrollView.overlayBounds.left, this.scrollView
                .overlayBounds.top, this.scrollView.overlayBounds.right, this.scrollView
                .overlayBounds.bottom);
        // Emptying leaves the bounds at zero until they are set again.
        this.scrollView.overlayBounds.setEmpty();
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
