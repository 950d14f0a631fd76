/*
 * Runnable that returns a DeleteButton from its confirm view to its delete view. It expands and
 * fades in the delete view, then hides the confirm view and starts its fade-out.
 */
package cn.telvobex.android.library.view;

import android.view.View;
import android.view.animation.AnimationSet;

final class AnimateDeleteRunnable implements Runnable {
    final DeleteButton deleteButton;

    AnimateDeleteRunnable(DeleteButton deleteButtonA) {
        this.deleteButton = deleteButtonA;
    }

    public final void run() {
        // The guard keeps a second run from replaying the animation while the delete view is
        // already visible.
        if (this.deleteButton.deleteView.getVisibility() != View.VISIBLE) {
            // true makes the two added animations share the set's interpolator.
            AnimationSet animSet = new AnimationSet(true);
            animSet.addAnimation(this.deleteButton.expandAnim);
            animSet.addAnimation(this.deleteButton.fadeInAnim);
            this.deleteButton.deleteView.startAnimation(animSet);
            this.deleteButton.deleteView.setVisibility(View.VISIBLE);
            // Clearing the background drops the drawable that ShowDeleteRunnable set on the
            // confirm view.
            this.deleteButton.confirmView.setBackgroundDrawable(null);
            this.deleteButton.confirmView.setVisibility(View.GONE);
            this.deleteButton.confirmView.startAnimation(this.deleteButton.fadeOutAnim);
        }
    }
}
