/*
 * Discard choice in the unsaved recording dialog: it stops the current segment and closes the
 * recording screen.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.DialogInterface;

/**
 * 未保存录音提示: 放弃, 停止录音并退出(片段在onDestroy中删除)
 */
final class DiscardCancelListener implements DialogInterface.OnClickListener {
    final RecordActivity activity;

    DiscardCancelListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The segment is stopped before finish, so recording has ended before the activity is torn
        // down.
        activity.stopSegment();
        activity.finish();
    }
}
