/*
 * Stop button handler. stopSegment ends the current segment, and mergeAndAskName follows only when
 * segments is not empty, so stopping with nothing recorded shows no name prompt.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.view.View;

/**
 * 停止录音, 合并片段后输入文件名保存
 */
final class RecordStopClickListener implements View.OnClickListener {
    final RecordActivity activity;

    RecordStopClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.stopSegment();
        if (activity.segments.size() != 0) {
            activity.mergeAndAskName();
        }
    }
}
