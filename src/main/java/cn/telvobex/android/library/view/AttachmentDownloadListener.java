/*
 * Drives an attachment view's progress bar and status text while a download runs. Once the
 * downloaded file exists, it may pass the file to FileCipher, then shows a toast and hands the
 * file to the view's attachment holder. The firstUpdate flag makes the first progress report that
 * has a record set the size text and the maximum. Later reports only move the progress. onProgress
 * also copies its enabled flag into the view, and onSuccess reads that flag.
 */
package cn.telvobex.android.library.view;

import java.io.File;

import cn.telvobex.android.library.utility.crypto.FileCipher;
import cn.telvobex.android.library.utility.download.DownloadCallback;
import cn.telvobex.android.library.utility.download.data.model.DownloadRecord;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.util.FileUtils;

final class AttachmentDownloadListener implements DownloadCallback {
    final AttachMentControlView view;

    /**
     * True until the first non-null record has set the maximum, and never set back to true.
     */
    private boolean             firstUpdate;

    AttachmentDownloadListener(AttachMentControlView view) {
        this.view = view;
        this.firstUpdate = true;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(DownloadRecord record) {
        ToastManager.show(this.view.getContext().getString(R.string.attachment_download_failed));
        this.view.selectCheckBox.setChecked(false);
        // The progress is zeroed only when the last onProgress call reported enabled as false.
        if (!this.view.enabled) {
            this.view.setProgress(0);
        }
    }

    @Override
    public final void onProgress(DownloadRecord record, boolean enabled) {
        int downloadedKb = 0;
        this.view.enabled = enabled;
        if (record != null) {
            // Integer division by 1024 drops the remainder: 1,536,000 gives 1500 and 1,023 gives
            // 0. A null record reports 0.
            downloadedKb = (int) (record.getDownloadedSize() / 1024L);
        }

        if (this.firstUpdate && record != null) {
            int totalKb = (int) (record.getTotalSize() / 1024L);
            this.view.setStatusText(FileUtils.formatSize(record.getTotalSize()));
            // The maximum uses the same divided unit as the progress values, so they can be
            // compared directly.
            this.view.setMaxProgress(totalKb);
            this.firstUpdate = false;
        }

        this.view.setProgress(downloadedKb);
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onComplete(DownloadRecord record) {
        if (record != null) {
            File file = new File(record.getFilePath());
            // Nothing happens if the path no longer names an existing file.
            if (file.exists()) {
                // An application-wide flag decides whether the path is passed to FileCipher before
                // the holder receives the file.
                if (AttachMentControlView.getFEApplication(this.view.appContext).fileEncryptEnabled) {
                    (new FileCipher()).encrypt(record.getFilePath());
                }

                String displayName = FileUtils.getDisplayName(file.getName());
                String message = this.view.getContext().getString(R.string.attachment_download_finished);
                ToastManager.show(displayName + "，" + message);
                this.view.resetToDefault();
                if (this.view.attachmentHolder != null) {
                    this.view.attachmentHolder.onFileReady(file);
                }
            }
        }

    }
}
