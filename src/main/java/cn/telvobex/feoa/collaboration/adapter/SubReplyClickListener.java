/*
 * Click handler for a sub-reply's attachments button; it forwards the clicked view and the list
 * captured at bind time to the adapter's attachment callback, and does nothing if none was set.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.view.View;

import java.util.List;

final class SubReplyClickListener implements View.OnClickListener {
    final SubReplyAdapter adapter;
    private final List attachments;

    SubReplyClickListener(SubReplyAdapter adapter, List attachments) {
        this.adapter = adapter;
        this.attachments = attachments;
    }

    public final void onClick(View v) {
        if (this.adapter.attachmentListener != null) {
            this.adapter.attachmentListener.onAttachmentsClick(v, this.attachments);
        }
    }
}
