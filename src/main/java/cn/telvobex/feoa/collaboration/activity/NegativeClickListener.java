/*
 * Negative-button handler of the photo dialog in AddAttachmentsActivity. The click ignores its
 * dialog and button arguments and calls startCamera on the activity's imageHelper.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.DialogInterface;

/**
 * 照片对话框: 拍照
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {
    final AddAttachmentsActivity activity;

    NegativeClickListener(AddAttachmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.imageHelper.startCamera();
    }
}
