/*
 * Click handler for a reply row's reply button; it passes the bound reply's id to ReplyAdapter's
 * reply callback if one is set at click time.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.view.View;

import cn.telvobex.android.protocol.model.Reply;

final class ReplyClickListener implements View.OnClickListener {
    final ReplyAdapter adapter;
    private final Reply reply;

    ReplyClickListener(ReplyAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    public final void onClick(View v) {
        if (this.adapter.replyListener != null) {
            ReplyClickCallback callback = this.adapter.replyListener;
            this.reply.getCollaborationID();
            callback.onReplyClick(this.reply.getId());
        }
    }
}
