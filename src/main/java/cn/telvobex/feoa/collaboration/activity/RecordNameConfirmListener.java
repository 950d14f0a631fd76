/*
 * Confirm handler of the file name dialog. renameRecordedFile runs first, and its result goes
 * straight into addRecordAttachment; both are static RecordActivity helpers given the same
 * activity.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.DialogInterface;

/**
 * 按输入的文件名保存录音, 加入附件后返回
 */
final class RecordNameConfirmListener implements DialogInterface.OnClickListener {
    final RecordActivity activity;

    RecordNameConfirmListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RecordActivity.addRecordAttachment(activity,
                RecordActivity.renameRecordedFile(activity));
    }
}
