/*
 * Save choice of the unsaved-recording prompt. stopSegment ends the running segment, then
 * mergeAndAskName runs only if segments holds at least one entry, the same steps as the stop
 * button.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.DialogInterface;

/**
 * 未保存录音提示: 保存, 停止录音后输入文件名
 */
final class SaveConfirmListener implements DialogInterface.OnClickListener {
    final RecordActivity activity;

    SaveConfirmListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.stopSegment();
        if (activity.segments.size() != 0) {
            activity.mergeAndAskName();
        }
    }
}
