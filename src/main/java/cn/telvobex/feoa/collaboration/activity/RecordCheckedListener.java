/*
 * Pause check box handler for RecordActivity. Checking the box stops the current segment.
 * Unchecking it starts a new segment only when hasUnsavedRecording is true, so clearing the box
 * before anything was recorded starts nothing.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.widget.CompoundButton;

/**
 * 暂停勾选: 选中时停止当前片段, 取消时录制新片段继续录音
 */
final class RecordCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RecordActivity activity;

    RecordCheckedListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.stopSegment();
        } else if (activity.hasUnsavedRecording) {
            activity.startSegment();
        }
    }
}
