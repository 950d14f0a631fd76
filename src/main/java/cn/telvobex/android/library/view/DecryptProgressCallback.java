/*
 * Shows a progress dialog while an attachment file is decrypted and feeds progress values into it.
 * On completion it hands the decrypted file to the attachment item and asks the control view to
 * open it; on failure it only dismisses the dialog.
 */
package cn.telvobex.android.library.view;

import android.app.ProgressDialog;

import java.io.File;

import cn.telvobex.android.library.utility.crypto.ProgressListener;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;

final class DecryptProgressCallback implements ProgressListener {
    final AttachMentControlView controlView;
    private AttachmentItem opener;
    private ProgressDialog progressDialog;

    public DecryptProgressCallback(AttachMentControlView controlView, AttachmentItem opener) {
        this.controlView = controlView;
        this.opener = opener;
        this.progressDialog = new ProgressDialog(controlView.appContext);
        // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar that the values passed to onProgress
        // fill.
        this.progressDialog.setProgressStyle(1);
        this.progressDialog.setTitle("文件解密处理");
        this.progressDialog.show();
    }

    @Override
    public final void onFailed() {
        this.progressDialog.dismiss();
    }

    @Override
    public final void onProgress(int progress) {
        this.progressDialog.setProgress(progress);
    }

    @Override
    public final void onComplete(File dest) {
        this.progressDialog.dismiss();
        this.opener.setFile(dest);
        this.controlView.openAttachment(this.opener);
    }
}
