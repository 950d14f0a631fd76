/*
 * Handles a click on an attachment control. With no current attachment, or one whose inner
 * attachment is null, it resets the checkbox, the progress mode and the info text. Otherwise it
 * pauses or starts the download task for the attachment id, chosen by the view's busy flag, which
 * CheckChangeListener keeps equal to the checkbox state.
 */
package cn.telvobex.android.library.view;

import android.view.View;

import cn.telvobex.android.protocol.model.Attachment;

final class AttachClickListener implements View.OnClickListener {
    final AttachMentControlView controlView;

    AttachClickListener(AttachMentControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public final void onClick(View view) {
        if (controlView.currentAttachment == null) {
            controlView.selectCheckBox.setChecked(false);
            controlView.setProgressMode(false);
            controlView.setInfoText("");
        } else {
            final Attachment attachment = controlView.currentAttachment.getAttachment();
            if (attachment == null) {
                controlView.selectCheckBox.setChecked(false);
                controlView.setProgressMode(false);
                controlView.setInfoText("");
            } else if (!controlView.busy && controlView.downloader != null) {
                controlView.selectCheckBox.setChecked(false);
                controlView.downloader.pauseTask(attachment.getId());
                if (!controlView.enabled) {
                    controlView.setProgress(0);
                }
            } else if (controlView.downloader != null) {
                controlView.downloader.startTask(attachment.getId());
                controlView.selectCheckBox.setChecked(true);
            }
        }

    }
}
