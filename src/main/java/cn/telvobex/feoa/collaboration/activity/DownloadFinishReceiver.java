/*
 * Reloads the attachment screen's file list whenever a download-finished broadcast arrives.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载完成("FINISH_DOWNLOAN")后重新载入下载目录的文件列表
 */
final class DownloadFinishReceiver extends BroadcastReceiver {
    final AddAttachmentsActivity activity;

    DownloadFinishReceiver(AddAttachmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The files are re-read first, so bindAttachments binds the updated list.
        activity.reloadFiles();
        activity.bindAttachments();
    }
}
