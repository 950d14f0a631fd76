/*
 * Touch listener that, on each finger-down, stores the content view's measured height and the
 * touch's raw and view-relative Y on the activity. KeyboardListener later uses these to decide how
 * far to scroll when a popup opens.
 */
package cn.telvobex.feoa.commonality;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import cn.telvobex.android.library.utility.Logger;

final class TouchPositionListener implements OnTouchListener {
    final JSControlActivity activity;

    TouchPositionListener(JSControlActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.contentView.requestFocus();// 当前组件获得焦点
            activity.viewHeight = activity.contentView.getMeasuredHeight();

            activity.touchRawY = (int) event.getRawY();
            activity.touchY = (int) event.getY();

            Logger.debug("rawY:" + activity.touchRawY + "--Y:" + activity.touchY);
        }
        // Returning false leaves the touch unconsumed, so the content view still handles it
        // normally.
        return false;
    }
}
