/*
 * Treats a touch as a tap on the toggle button when it moves less than 15 pixels on each axis
 * between down and up. A tap rotates the button and toggles the arc layout.
 */
package cn.telvobex.android.library.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 弧形菜单触碰监听器
 */
final class ArcMenuTouchListener implements View.OnTouchListener {
    final ArcMenu menu;
    
    float downX = 0;
    
    float upX = 0;
    
    float downY = 0;
    
    float upY = 0;

    ArcMenuTouchListener(ArcMenu menu) {
        this.menu = menu;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = event.getX();
            this.downY = event.getY();
        }
        if(event.getAction() == MotionEvent.ACTION_UP) {
            this.upX = event.getX();
            this.upY = event.getY();
            // Example: down at (100,100) and up at (110,95) differ by 10 and 5, so this counts as
            // a tap.
            if (Math.abs(downX - upX) < 15 && Math.abs(downY - upY) < 15) {
            	this.menu.toggleButton.startAnimation(ArcMenu.createRotateAnimation(this.menu.arcLayout.isExpanded()));
                this.menu.arcLayout.toggle(true);
			}
        }
        // Returning false leaves the event to the view's other handlers.
        return false;
    }
}
