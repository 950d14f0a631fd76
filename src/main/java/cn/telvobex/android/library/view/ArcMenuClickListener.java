/*
 * Click handler for arc-menu items that animates every item away, rotates the toggle button and
 * then passes the click to an optional wrapped listener.
 */
package cn.telvobex.android.library.view;

import android.view.View;
import android.view.animation.Animation;

final class ArcMenuClickListener implements View.OnClickListener {
    final ArcMenu menu;

    private final View.OnClickListener listener;

    ArcMenuClickListener(ArcMenu menu, View.OnClickListener listener) {
        this.menu = menu;
        this.listener = listener;
    }

    public final void onClick(View view) {
        // Only the clicked item's 400 ms animation carries the listener, so the item reset waits
        // for it rather than for the 300 ms sibling animations.
        Animation animation = ArcMenu.createItemDisappearAnimation(view, true, 400L);
        animation.setAnimationListener(new ArcMenuAnimationListener(this));
        int childCount = this.menu.arcLayout.getChildCount();

        for (int index = 0; index < childCount; ++index) {
            View child = this.menu.arcLayout.getChildAt(index);
            if (view != child) {
                ArcMenu.createItemDisappearAnimation(child, false, 300L);
            }
        }

        this.menu.arcLayout.invalidate();
        this.menu.toggleButton.startAnimation(ArcMenu.createRotateAnimation(true));
        // With no wrapped listener, only the animations run.
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }
}
