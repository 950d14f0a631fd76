/*
 * Runs an UpdateTimerTask immediately and then every 1000 * 60 * 10 = 600,000 ms, ten minutes.
 * Each start cancels the previous timer, so only one schedule runs at a time.
 */
package cn.telvobex.feoa;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public final class UpdateScheduler {

    private static Timer timer;
    private static TimerTask timerTask;

    public static void start() {
        if (timer != null) {
            timer.cancel();
        }
        timerTask = new UpdateTimerTask();

        timer = new Timer();
        timer.schedule(timerTask, Calendar.getInstance().getTime(), 1000 * 60 * 10);
    }
}
