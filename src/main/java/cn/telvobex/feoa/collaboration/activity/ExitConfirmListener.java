/*
 * Confirm choice in the exit dialog: it closes the new collaboration screen without sending.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.DialogInterface;

/**
 * 退出确认: 放弃未发送的内容并退出
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final NewCollaborationActivity activity;

    ExitConfirmListener(NewCollaborationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Finishing here drops whatever was typed, because nothing is saved beforehand.
        activity.finish();
    }
}
