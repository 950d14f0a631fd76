/*
 * Tracks whether the popup's show animation is running, setting animating at its start and
 * clearing it at its end. TipPopupWindow.dismiss skips its animated close while animating is true.
 */
package cn.telvobex.android.library.view;

import android.view.animation.Animation;

final class PopupAnimationListener implements Animation.AnimationListener {
    final TipPopupWindow popup;

    PopupAnimationListener(TipPopupWindow popup) {
        this.popup = popup;
    }

    public final void onAnimationEnd(Animation animation) {
        this.popup.animating = false;
    }

    public final void onAnimationRepeat(Animation animation) {

    }

    public final void onAnimationStart(Animation animation) {
        this.popup.animating = true;
    }
}
