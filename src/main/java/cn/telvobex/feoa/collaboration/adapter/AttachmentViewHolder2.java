/*
 * Caches the icon, name, date, type text and checkbox of one row of
 * CollaborationAttachmentAdapter, so a reused row view does not have to look up its child views
 * again.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.feoa.commonality.view.ThreeStateCheckBox;

final class AttachmentViewHolder2 {
    public ThreeStateCheckBox checkBox;
    public TextView dateView;
    public ImageView icon;
    public TextView nameView;
    public TextView sizeView;
    final CollaborationAttachmentAdapter adapter;

    private AttachmentViewHolder2(CollaborationAttachmentAdapter adapter) {
        this.adapter = adapter;
    }

    AttachmentViewHolder2(CollaborationAttachmentAdapter adapter, byte b) {
        this(adapter);
    }
}
