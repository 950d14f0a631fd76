/*
 * Click handler for a reply row's attachments button; it passes the clicked view and the reply's
 * attachments to ReplyAdapter's attachment callback.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.view.View;

import cn.telvobex.android.protocol.model.Reply;

final class AttachmentsClickListener implements View.OnClickListener {
    final ReplyAdapter adapter;
    private final Reply reply;

    AttachmentsClickListener(ReplyAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    public final void onClick(View v) {
        // The callback is read at click time, so one set after binding still gets clicks; if none
        // is set, the click is ignored.
        if (this.adapter.attachmentListener != null) {
            this.adapter.attachmentListener.onAttachmentsClick(v, this.reply.getAttachments());
        }
    }
}
