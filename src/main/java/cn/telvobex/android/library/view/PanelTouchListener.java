/*
 * Touch listener for a Panel. It swallows touches while the panel is locked, and brings the panel
 * to the front on press when bringToFrontOnTouch is set. For an up that the gesture detector did
 * not handle, it schedules a close and queues message 2000 for one frame later.
 */
package cn.telvobex.android.library.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener implements View.OnTouchListener {
    final Panel panel;

    PanelTouchListener(Panel panelA) {
        this.panel = panelA;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        if (this.panel.locked) {
            // Returning true while locked keeps the touch from both the gesture detector and the
            // view.
            return true;
        }

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN && this.panel.bringToFrontOnTouch) {
            this.panel.bringToFront();
        }

        if (!this.panel.gestureDetector.onTouchEvent(event) && action == MotionEvent.ACTION_UP) {
            this.panel.downTime = SystemClock.uptimeMillis();
            // 16 ms is about one frame at 60 Hz; for example, downTime 5000 gives releaseTime
            // 5016.
            this.panel.releaseTime = this.panel.downTime + 16;
            this.panel.scheduleClose();
            // Clearing pending 1000 and 2000 messages leaves only the one sent below due.
            this.panel.handler.removeMessages(1000);
            this.panel.handler.removeMessages(2000);
            this.panel.handler.sendMessageAtTime(this.panel.handler.obtainMessage(2000),
                    this.panel.releaseTime);
        }

        // The result is false every time, so the view's own touch handling still runs.
        return false;
    }
}
