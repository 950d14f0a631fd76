/*
 * Self-reposting one-second tick. Each run sends an empty message to the activity's handler and
 * schedules itself again 1000 ms later, until it is removed from that handler.
 */
package cn.telvobex.feoa.collaboration.activity;

/**
 * 录音计时: 每秒通知一次, 暂停或停止时由stopSegment移除
 */
final class RecordTimerRunnable implements Runnable {
    final RecordActivity activity;

    RecordTimerRunnable(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(0);
        activity.handler.postDelayed(this, 1000);
    }
}
