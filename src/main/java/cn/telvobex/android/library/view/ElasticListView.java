/*
 * ListView that feeds touches to a GestureDetector running ElasticGestureListener. While the
 * detector claims events, the list is marked elastic and consumes them. On release or cancel, it
 * scrolls back to 0,0.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 到顶或到底后还能继续拉动的列表，松手后弹回。拉动由ElasticGestureListener处理。
 */
public class ElasticListView extends ListView {
    /** 正在拉伸 */
    boolean elastic;
    /** 拉伸开始时手指的位置 */
    int startRawX;
    /** 拉伸的距离 */
    int offsetY;
    private final GestureDetector gestureDetector;

    public ElasticListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ElasticGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Up and cancel never reach the detector. The flag is cleared, and the base ListView still
        // gets the event.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (elastic) {
                elastic = false;
                scrollTo(0, 0);
            }
        } else if (gestureDetector.onTouchEvent(event)) {
            elastic = true;
            return true;
        }
        return super.onTouchEvent(event);
    }
}
