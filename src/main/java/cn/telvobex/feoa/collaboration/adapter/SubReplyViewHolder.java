/*
 * Row tag for SubReplyAdapter holding the send-time label, the styled content field and the
 * attachments button, so recycled rows skip findViewById.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

final class SubReplyViewHolder {
    public Button attachmentButton;
    public EditText content;
    public TextView sendTime;
    final SubReplyAdapter adapter;

    SubReplyViewHolder(SubReplyAdapter adapter) {
        this.adapter = adapter;
    }
}
