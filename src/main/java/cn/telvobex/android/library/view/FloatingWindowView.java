/*
 * Frame layout that shows itself as a separate window through WindowManager and follows the finger
 * when dragged. The constructor builds wrap-content, non-focusable, non-touch-modal window params
 * anchored at the top left. show adds the window, and dismiss removes it only while it is
 * attached. onTouchEvent records the grab point on down, and on move and up it places the window
 * so that point stays under the finger.
 */
package cn.telvobex.android.library.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatingWindowView extends FrameLayout {

    /**
     * This is the touch point inside the view at ACTION_DOWN; subtracting it keeps the window from
     * jumping so its corner lands under the finger.
     */
    private float touchX, touchY;
    /**
     * These hold the finger's latest screen coordinates, with y lowered by 25 px.
     */
    private float rawX, rawY;
    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;
    /**
     * show sets this flag and dismiss clears it, so removeView is called only for a view that was
     * added.
     */
    private boolean attached;

    public FloatingWindowView(Context context) {
        super(context);

        windowManager = (WindowManager) getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // TYPE_PHONE places the window above application windows, and Android requires the system
        // alert window permission for it.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_TOUCH_MODAL passes touches outside the view to the windows behind it; NOT_FOCUSABLE
        // keeps key input away from it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: on a 1080-px-wide display the window starts at x 980, y 100.
        layoutParams.x = metrics.widthPixels - 100;
        layoutParams.y = 100;
    }

    private void updatePosition() {
        // Example: a finger at raw (500, 825) gives rawY 800; with a grab point of (30, 20), the
        // window goes to (470, 780).
        layoutParams.x = (int) (rawX - touchX);
        layoutParams.y = (int) (rawY - touchY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    public final void show() {
        windowManager.addView(this, layoutParams);
        attached = true;
    }

    public final void dismiss() {
        if (attached) {
            windowManager.removeView(this);
            attached = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY() - 25;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                updatePosition();
                // The grab point is cleared once the drag ends.
                touchX = touchY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                break;
        }

        return super.onTouchEvent(event);
    }
}
