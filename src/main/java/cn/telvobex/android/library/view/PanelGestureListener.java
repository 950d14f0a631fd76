/*
 * Lets a Panel be dragged and flung. onDown clears the offsets and sets the panel's samples to -1.
 * onScroll adds finger travel along the panel's axis, clamps it into the range, stores it as the
 * content offset and shifts the current raw sample into the previous slot. onFling computes its
 * own speed from those samples. Above 50 per second, it sets a signed step and timestamps, calls
 * startFling and schedules handler message 1000 for the next 16 ms tick.
 */
package cn.telvobex.android.library.view;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听器，Panel滑动时调用
 */
final class PanelGestureListener implements GestureDetector.OnGestureListener {
    /**
     * offsetX collects the vertical scroll when orientation is VERTICAL, and offsetY collects the
     * horizontal scroll otherwise. Both restart at zero on every down event.
     */
    final Panel       panel;
    float       offsetX;
    float       offsetY;

    PanelGestureListener(Panel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        this.offsetX = 0.0F;
        this.offsetY = 0.0F;
        // -1 marks a sample as empty; onFling compares prevX and prevY against it.
        this.panel.curY = -1.0F;
        this.panel.prevY = -1.0F;
        this.panel.curX = -1.0F;
        this.panel.prevX = -1.0F;
        this.panel.curTime = -1.0F;
        this.panel.prevTime = -1.0F;
        this.panel.resetTracking();
        // Returning true claims the gesture, so the detector goes on to deliver scroll and fling
        // events.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // The panel enters FLYING even if the fling turns out too slow to be handled.
        this.panel.state = PanelState.FLYING;

        float speedX;
        float speedY;
        boolean handled;
        // The previous values stay -1 until a second onScroll, so with a single sample the speed
        // is measured from the down event.
        if (this.panel.prevX == -1.0F && this.panel.prevY == -1.0F) {
            // Raw pixels per millisecond times 1000 gives pixels per second; for example, 30 px
            // over 15 ms gives 2000.
            speedX = (this.panel.curX - start.getRawX()) / (this.panel.curTime - start.getEventTime()) * 1000.0F;
            speedY = (this.panel.curY - start.getRawY()) / (this.panel.curTime - start.getEventTime()) * 1000.0F;
        } else {
            // Otherwise only the last two scroll samples are used, so the speed reflects the end
            // of the drag.
            speedX = (this.panel.curX - this.panel.prevX) / (this.panel.curTime - this.panel.prevTime) * 1000.0F;
            speedY = (this.panel.curY - this.panel.prevY) / (this.panel.curTime - this.panel.prevTime) * 1000.0F;
        }

        // VERTICAL uses the vertical speed and any other value uses the horizontal one. The
        // detector's own velocity arguments are ignored.
        this.panel.velocity = this.panel.orientation != Panel.VERTICAL ? speedX : speedY;
        // At a speed of 50 or less, handled stays false and no animation is scheduled.
        if (Math.abs(this.panel.velocity) > 50.0F) {
            handled = true;
            // step takes the sign of the velocity and the size of stepSize.
            if (this.panel.velocity > 0.0F) {
                this.panel.step = this.panel.stepSize;
            } else {
                this.panel.step = -this.panel.stepSize;
            }

            long now = SystemClock.uptimeMillis();
            this.panel.startTime = now;
            // nextTime is one 16 ms frame after now, which is when the first animation message is
            // delivered.
            this.panel.nextTime = now + 16L;
            Panel.startFling(this.panel);
            // Pending 1000 and 2000 messages are removed first, so only one animation loop is
            // queued.
            this.panel.handler.removeMessages(1000);
            this.panel.handler.removeMessages(2000);
            this.panel.handler.sendMessageAtTime(this.panel.handler.obtainMessage(1000),
                    this.panel.nextTime);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
    }

    @Override
    public final boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
        // The vertical case leaves the horizontal content offset at 0.
        float newOffsetX = 0.0F;
        this.panel.state = PanelState.TRACKING;
        float newOffsetY;
        if (this.panel.orientation == Panel.VERTICAL) {
            // Scroll distances are previous minus current, so subtracting them adds finger travel.
            // Position TOP bounds the value by -rangeX and 0, and the other positions by 0 and
            // rangeX.
            this.offsetX -= distanceY;
            if (this.panel.position == Panel.TOP) {
                newOffsetY = Panel.clamp(this.offsetX, -this.panel.rangeX, 0);
            } else {
                newOffsetY = Panel.clamp(this.offsetX, 0, this.panel.rangeX);
            }
        } else {
            // The horizontal case bounds the value by -rangeY and 0 for LEFT and by 0 and rangeY
            // otherwise, and keeps the vertical content offset at 0.
            this.offsetY -= distanceX;
            if (this.panel.position == Panel.LEFT) {
                newOffsetX = Panel.clamp(this.offsetY, -this.panel.rangeY, 0);
                newOffsetY = 0.0F;
            } else {
                newOffsetX = Panel.clamp(this.offsetY, 0, this.panel.rangeY);
                newOffsetY = 0.0F;
            }
        }

        // The offsets are written only when one of them differs, but invalidate runs every time.
        if (newOffsetX != this.panel.contentOffsetX || newOffsetY != this.panel.contentOffsetY) {
            this.panel.contentOffsetX = newOffsetX;
            this.panel.contentOffsetY = newOffsetY;
        }

        this.panel.invalidate();
        // The current sample moves to the previous slot before the new one is read, which gives
        // onFling two successive samples.
        this.panel.prevX = this.panel.curX;
        this.panel.prevY = this.panel.curY;
        this.panel.prevTime = this.panel.curTime;
        this.panel.curX = current.getRawX();
        this.panel.curY = current.getRawY();
        this.panel.curTime = current.getEventTime();
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        // Taps are not consumed here.
        return false;
    }
}
