/*
 * Runnable posted 250 ms after a delete click. It hides a DeleteButton's delete view, gives the
 * confirm view its delete-confirm background, and fades the confirm view in.
 */
package cn.telvobex.android.library.view;

import android.view.View;

import cn.telvobex.feoa.R;

final class ShowDeleteRunnable implements Runnable {
    final DeleteButton deleteButton;

    ShowDeleteRunnable(DeleteButton deleteButtonA) {
        this.deleteButton = deleteButtonA;
    }

    public final void run() {
        this.deleteButton.deleteView.setVisibility(View.GONE);
        // AnimateDeleteRunnable clears this background when it swaps back.
        this.deleteButton.confirmView.setBackgroundResource(R.drawable.action_delete_definite_fe);
        this.deleteButton.confirmView.startAnimation(this.deleteButton.fadeInAnim);
        this.deleteButton.confirmView.setVisibility(View.VISIBLE);
    }
}
