/*
 * Joystick knob view that stores each touch point in the owning RockerView's offsetX and offsetY.
 * It clamps that point to a circle of diameter baseWidth around the view center and draws
 * knobDrawable there. The constructor creates the rocker's handler and tick task. A down inside
 * the knob arms running, the first move starts the repeating tick, and up or cancel recenters the
 * knob and stops the tick. Recentering waits for onDraw, which can read the view's size.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 操作杆片段视图
 */
final class RockerThumbView extends View {
    final RockerView rocker;

    /**
     * Starts as true, so the first draw places the offsets at the view center.
     */
    private boolean  needsCenter = true;

    public RockerThumbView(RockerView rocker, Context context) {
        super(context);
        this.rocker = rocker;
        // The tick task is posted to this handler, which is bound to the constructing thread's
        // looper.
        rocker.handler = new Handler();
        rocker.tickTask = new RockerRepeatRunnable(this);
    }

    /**
     * Only sets the flag; the offsets change on the next onDraw.
     */
    private void recenter() {
        this.needsCenter = true;
        this.invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.needsCenter) {
            this.rocker.offsetX = this.getWidth() / 2;
            this.rocker.offsetY = this.getHeight() / 2;
            this.needsCenter = false;
        }

        int halfKnob = this.rocker.knobWidth / 2;
        // A square of side knobWidth centred on the offset; for example, offset (100,80) and
        // knobWidth 40 give the bounds (80,60,120,100).
        Rect bounds = new Rect(this.rocker.offsetX - halfKnob, this.rocker.offsetY - halfKnob, this.rocker.offsetX + halfKnob, halfKnob + this.rocker.offsetY);
        this.rocker.knobDrawable.setBounds(bounds);
        this.rocker.knobDrawable.draw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every event, including up, first moves the offsets to the touch point.
        this.rocker.offsetX = (int) event.getX();
        this.rocker.offsetY = (int) event.getY();
        RockerThumbView knob = this.rocker.knobView;
        int touchX = knob.rocker.offsetX;
        int touchY = knob.rocker.offsetY;
        int distX = Math.abs(knob.getWidth() / 2 - touchX);
        int distY = Math.abs(knob.getHeight() / 2 - touchY);
        // 超出底盘范围时，把摇杆限制在底盘边缘上
        if ((int) Math.sqrt(distX * distX + distY * distY) > knob.rocker.baseWidth / 2) {
            int edgeX = knob.rocker.offsetX;
            int edgeY = knob.rocker.offsetY;
            int absX = Math.abs(knob.getWidth() / 2 - edgeX);
            int absY = Math.abs(knob.getHeight() / 2 - edgeY);
            // asin of the vertical distance over the full distance gives the angle from the
            // horizontal, between 0 and π/2. The branches below restore the quadrant.
            double angle = Math.asin(absY / Math.sqrt(absX * absX + absY * absY));
            // Example: baseWidth 100 and a touch at (60,80) from center give shiftX 30 and shiftY
            // 40, which puts the knob 50 from center.
            int shiftX = (int) (Math.cos(angle) * knob.rocker.baseWidth / 2.0D);
            int shiftY = (int) (Math.sin(angle) * knob.rocker.baseWidth / 2.0D);
            int centerX = knob.getWidth() / 2;
            int centerY = knob.getHeight() / 2;
            // The four branches together cover every position; a point on an axis takes the first
            // branch that includes it.
            if (knob.rocker.offsetX >= centerX && knob.rocker.offsetY <= centerY) {
                knob.rocker.offsetX = centerX + shiftX;
                knob.rocker.offsetY = centerY - shiftY;
            } else if (knob.rocker.offsetX <= centerX && knob.rocker.offsetY <= centerY) {
                knob.rocker.offsetX = centerX - shiftX;
                knob.rocker.offsetY = centerY - shiftY;
            } else if (knob.rocker.offsetX <= centerX && knob.rocker.offsetY >= centerY) {
                knob.rocker.offsetX = centerX - shiftX;
                knob.rocker.offsetY = shiftY + centerY;
            } else if (knob.rocker.offsetX >= centerX && knob.rocker.offsetY >= centerY) {
                knob.rocker.offsetX = centerX + shiftX;
                knob.rocker.offsetY = shiftY + centerY;
            }
        }

        switch (event.getAction()) {
            // Releasing, or losing the gesture to a parent, recenters the knob and cancels the
            // repeating tick.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.rocker.knobView.recenter();
                this.rocker.handler.removeCallbacks(this.rocker.tickTask);
                break;
            case MotionEvent.ACTION_DOWN: {
                // The down must land inside the knob square around the center, tested after the
                // clamping above. Otherwise the knob recenters, and returning false means this
                // view gets no further events of that gesture.
                int centerX = this.getWidth() / 2;
                int centerY = this.getHeight() / 2;
                int halfKnob = this.rocker.knobWidth / 2;
                boolean inside = centerX - halfKnob <= this.rocker.offsetX && centerY - halfKnob <= this.rocker.offsetY
                        && centerX + halfKnob >= this.rocker.offsetX && centerY + halfKnob >= this.rocker.offsetY;

                if (!inside) {
                    this.rocker.knobView.recenter();
                    return false;
                }

                // Arms the tick for the first move event.
                this.rocker.running = true;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                this.rocker.knobView.invalidate();
                // Only the first move posts the tick; after that, the tick reposts itself.
                if (this.rocker.running) {
                    this.rocker.handler.postDelayed(this.rocker.tickTask, this.rocker.stepSize);
                    this.rocker.running = false;
                }
                break;
            default:
        }

        // All other events are consumed.
        return true;
    }
}
