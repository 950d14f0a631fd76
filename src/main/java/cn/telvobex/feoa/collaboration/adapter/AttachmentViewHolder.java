/*
 * Row tag for AttachmentAdapter holding the AttachMentControlView that getView reuses when a row
 * is recycled.
 */
package cn.telvobex.feoa.collaboration.adapter;

import cn.telvobex.android.library.view.AttachMentControlView;

final class AttachmentViewHolder {
    final AttachmentAdapter adapter;
    AttachMentControlView attachmentView;

    AttachmentViewHolder(AttachmentAdapter adapter) {
        this.adapter = adapter;
    }
}
