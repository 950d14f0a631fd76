/*
 * Repeating tick that sends the knob's direction, scaled to the rocker's speed, to the listener
 * and then reposts itself after stepSize milliseconds.
 */
package cn.telvobex.android.library.view;

final class RockerRepeatRunnable implements Runnable {
    final RockerThumbView view;

    RockerRepeatRunnable(RockerThumbView view) {
        this.view = view;
    }

    public final void run() {
        if (this.view.rocker.listener != null) {
            int dx = this.view.rocker.offsetX - this.view.getWidth() / 2;
            int dy = this.view.rocker.offsetY - this.view.getHeight() / 2;
            double distance = Math.sqrt(dx * dx + dy * dy);
            // Example: offset (30,40) gives distance 50, so speed 10 sends (6,8). At the center,
            // scale is 0 and no division happens.
            double scale = distance == 0 ? 0 : this.view.rocker.speed / distance;
            this.view.rocker.listener.onMove(dx * scale, dy * scale);
            this.view.rocker.handler.postDelayed(this.view.rocker.tickTask, this.view.rocker.stepSize);
        }

    }
}
