/*
 * Forwards each attachment data-change notification to AddAttachmentsActivity.updateEmptyView for
 * its activity.
 */
package cn.telvobex.feoa.collaboration.activity;

import cn.telvobex.feoa.collaboration.adapter.OnDataChangedListener;

final class AttachmentChangeListener implements OnDataChangedListener {
    final AddAttachmentsActivity activity;

    AttachmentChangeListener(AddAttachmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChanged() {
        AddAttachmentsActivity.updateEmptyView(activity);
    }
}
