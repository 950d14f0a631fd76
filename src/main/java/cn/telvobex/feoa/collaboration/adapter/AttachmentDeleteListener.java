/*
 * Delete action for one attachment row, bound to the AttachmentAdapter and the row index at bind
 * time. It reads the adapter's fields directly. In delete mode it first removes the file. On
 * success it resets matching entries in the collaboration's file map, drops the row and refreshes
 * the adapter. A toast reports each outcome.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.app.Activity;
import android.content.Context;

import cn.telvobex.android.library.view.ActionCallback;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

final class AttachmentDeleteListener implements ActionCallback {
    final AttachmentAdapter adapter;
    private final int position;

    AttachmentDeleteListener(AttachmentAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    /**
     * In delete mode the local file goes first. A missing file, or one that fails to delete, keeps
     * the row and shows the failure message. When files are encrypted, the decrypted copy of the
     * same name in the attachment dir is removed whatever happens to the original. Outside delete mode the row is dropped
     * without touching disk.
     */
    public final void onTrigger() {
        boolean deleted = true;
        if (this.adapter.deleteMode) {
            // The index is the one captured when the row was bound, so it must still point at the
            // same item when the action fires.
            File file = this.adapter.attachments.get(this.position).getFile();
            Context context = this.adapter.context;
            // The context must be an Activity for this cast to hold.
            FEApplication app = context == null ? null : (FEApplication) ((Activity) context).getApplication();
            if (app.fileEncryptEnabled) {
                File copyFile = new File(FileUtils.getAttachmentDir() + "/" + file.getName());
                if (copyFile.exists()) {
                    copyFile.delete();
                }
                deleted = file.exists() ? file.delete() : false;
            } else {
                if (file.exists()) {
                    deleted = file.delete();
                } else {
                    deleted = false;
                }
            }
        }
        // Reached outside delete mode or when the file was deleted; a missing file or failed
        // delete falls through to the failure toast at the end.
        if (!this.adapter.deleteMode || deleted) {
            AttachmentItem item = this.adapter.attachments.get(this.position);
            if (item.isLocal()) {
                // Local items are looked up in the collaboration's file map by their parent
                // directory path. Each equal entry there is set to state 0 and its check state is
                // recomputed by CollaborationAttachmentAdapter.
                ArrayList<AttachmentItem> items = (ArrayList) this.adapter.collaboration.getFileMap().get(item.getFile().getParent());
                if (!(items == null || items == null)) {
                    for (AttachmentItem entry : items) {
                        AttachmentItem sibling = entry;
                        if (sibling.equals(item)) {
                            sibling.setState(0);
                            CollaborationAttachmentAdapter.markCheckStates(sibling);
                        }
                    }
                }
            } else if (item.getAttachment().getId() == null) {
                // A remote item with no server id keeps its row and returns after the not-uploaded
                // toast.
                ToastManager.show(this.adapter.context.getString(R.string.collaboration_attachment_not_uploaded));
                return;
            }
            ToastManager.show(this.adapter.context.getString(R.string.collaboration_attachment_deleted));
            // Removal shifts later indices; listeners on other rows keep their old positions until
            // refresh rebinds them.
            this.adapter.attachments.remove(this.position);
            this.adapter.refresh();
            return;
        }
        ToastManager.show(this.adapter.context.getString(R.string.collaboration_attachment_delete_failed));
    }
}
