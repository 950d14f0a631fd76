/*
 * Receives a ready file and attaches it to the attachment item only when the file exists. Unlike
 * DecryptProgressCallback, it does not open the attachment.
 */
package cn.telvobex.android.library.view;

import java.io.File;

import cn.telvobex.feoa.collaboration.model.AttachmentItem;

final class ViewFileCallback implements FileCallback {
    final AttachMentControlView controlView;
    private final AttachmentItem opener;

    ViewFileCallback(AttachMentControlView controlView, AttachmentItem opener) {
        this.controlView = controlView;
        this.opener = opener;
    }

    @Override
    public final void onFileReady(File f) {
        if (f.exists()) {
            this.opener.setFile(f);
        }
    }
}
