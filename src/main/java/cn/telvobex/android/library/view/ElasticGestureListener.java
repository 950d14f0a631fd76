/*
 * Gesture listener that gives an ElasticListView a rubber-band pull at its ends. Near the top or
 * bottom, a scroll moves the content by half the distance the finger has travelled from a recorded
 * start y. A scroll in the middle of the list with elastic on snaps the content back to 0. It
 * reads the list's elastic flag and writes startRawX and offsetY directly; down, fling, tap and
 * press events are left unhandled.
 */
package cn.telvobex.android.library.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ElasticGestureListener implements GestureDetector.OnGestureListener {
    final ElasticListView listView;

    ElasticGestureListener(ElasticListView listViewA) {
        this.listView = listViewA;
    }

    public final boolean onDown(MotionEvent e) {
        return false;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float
            velocityY) {
        return false;
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float
            distanceY) {
        boolean result = false;
        int firstPosition =
                this.listView.getFirstVisiblePosition();
        int lastPosition = this.listView.getLastVisiblePosition();
        int count = this.listView.getCount();
        // The body runs when elastic is off or an end of the list is in view; with elastic on and
        // both ends off screen, the else branch resets the scroll.
        if (!this.listView.elastic || (firstPosition == 0 || lastPosition == count - 1)) {
            View firstChild = this.listView.getChildAt(firstPosition);
            View lastChild = this.listView.getChildAt(lastPosition - 1);
            if (!this.listView.elastic) {
                // With elastic off, the anchor is set to the current y on this same call, so the
                // offset computed below truncates to 0 and nothing scrolls.
                this.listView.startRawX = (int) e2.getRawY();
            }
            // A negative distanceY means the finger is moving down, which pulls past the top.
            if (firstChild != null && (this.listView.elastic || (firstPosition == 0 &&
                    firstChild.getTop() == 0 && distanceY < 0.0f))) {
                this.listView.offsetY = (int) ((float) this.listView.startRawX - e2.getRawY());
                // Example: anchor 400 and finger at 500 give offsetY -100, so the content scrolls
                // by -50 and moves down 50 px.
                this.listView.scrollBy(0, this.listView.offsetY / 2);
                result = true;
            } else if (lastChild == null && (this.listView.elastic || (lastPosition == count -
                    1 && distanceY > 0.0f))) {
                Log.d("bottom", "bottom");
                this.listView.offsetY = (int) ((float) ((count - 1) / 2) - e2.getRawY());
                this.listView.scrollBy(0, this.listView.offsetY / 2);
                result = true;
            }
        } else {
            this.listView.scrollTo(0, 0);
        }
        // true reports the scroll as consumed by the pull.
        return result;
    }

    public final void onLongPress(MotionEvent e) {
    }

    public final void onShowPress(MotionEvent e) {
    }

    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
