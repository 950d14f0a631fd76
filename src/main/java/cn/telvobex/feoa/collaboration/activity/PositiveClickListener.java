/*
 * Positive-button handler of the photo dialog in AddAttachmentsActivity. It mirrors the negative
 * handler, calling pickFromGallery on the activity's imageHelper and ignoring both arguments.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.DialogInterface;

/**
 * 照片对话框: 从相册选择
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {
    final AddAttachmentsActivity activity;

    PositiveClickListener(AddAttachmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.imageHelper.pickFromGallery();
    }
}
