/*
 * Counts timer messages for RecordActivity. Each message, whatever it holds, adds one to seconds
 * and writes the formatted total into durationText; for example, the 75th message passes 75 to
 * formatMinutesSeconds.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.os.Handler;
import android.os.Message;

import cn.telvobex.android.library.utility.DurationFormatter;

/**
 * 每收到一次计时消息, 录音时长加一秒并显示
 */
final class RecordHandler extends Handler {
    final RecordActivity activity;
    private int seconds;

    RecordHandler(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        ++seconds;
        activity.durationText.setText(DurationFormatter.formatMinutesSeconds(seconds));
    }
}
