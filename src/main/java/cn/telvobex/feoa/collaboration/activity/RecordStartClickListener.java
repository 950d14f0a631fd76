/*
 * Start button handler. traceCheckBox is unchecked before startSegment runs, so the box already
 * shows recording as running when the new segment begins.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.view.View;

/**
 * 开始录音, 暂停中则继续
 */
final class RecordStartClickListener implements View.OnClickListener {
    final RecordActivity activity;

    RecordStartClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.traceCheckBox.setChecked(false);
        activity.startSegment();
    }
}
