/*
 * Click handler for a DeleteButton's delete view that starts the timed swap to its confirm view.
 */
package cn.telvobex.android.library.view;

import android.view.View;
import android.view.animation.AnimationSet;

final class DeleteClickListener implements View.OnClickListener {
    final DeleteButton deleteButton;

    DeleteClickListener(DeleteButton deleteButtonA) {
        this.deleteButton = deleteButtonA;
    }

    public final void onClick(View v) {
        // Matching heights keeps the confirm view the same size as the delete view it replaces.
        this.deleteButton.confirmView.setHeight(this.deleteButton.deleteView.getHeight());
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(this.deleteButton.collapseAnim);
        animSet.addAnimation(this.deleteButton.fadeOutAnim);
        this.deleteButton.deleteView.startAnimation(animSet);
        // ShowDeleteRunnable runs 250 ms after the collapse-and-fade starts.
        this.deleteButton.host.postDelayed(this.deleteButton.showRunnable, 250L);
        // The reset comes animationDelay ms after that; for example, animationDelay 3000 runs it
        // 3250 ms after the click.
        this.deleteButton.host.postDelayed(this.deleteButton.resetRunnable, this
                .deleteButton.animationDelay + 250);
    }
}
