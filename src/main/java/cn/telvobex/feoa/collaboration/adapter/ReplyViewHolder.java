/*
 * Row tag for ReplyAdapter caching the views found in the reply layout, so recycled rows skip
 * findViewById.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.android.library.view.ListViewWithoutScroll;

final class ReplyViewHolder {
    public Button attachmentButton;
    public TextView attitude;
    /**
     * Also carries, as its tag, the File of the handwriting image it expects, or null when the row
     * has none.
     */
    public EditText contentEdit;
    public ImageView handwritingImage;
    public ImageView iconView;
    public Button replyButton;
    public TextView sendTime;
    public TextView sender;
    public ListViewWithoutScroll subReplyList;
    public TextView tips;

    ReplyViewHolder() {
    }
}
