/*
 * Connects one row's three-state checkbox to its item. Each state change is applied to the item
 * and its subtree first, then the ancestors are recomputed from their children, then the list is
 * redrawn.
 */
package cn.telvobex.feoa.collaboration.adapter;

import cn.telvobex.feoa.collaboration.model.AttachmentItem;
import cn.telvobex.feoa.commonality.view.StateChangeListener;

final class AttachmentCheckListener implements StateChangeListener {
    private final AttachmentItem node;
    final CollaborationAttachmentAdapter adapter;

    AttachmentCheckListener(CollaborationAttachmentAdapter adapter, AttachmentItem node) {
        this.adapter = adapter;
        this.node = node;
    }

    @Override
    public final void onStateChanged(int state) {
        // This must come before markCheckStates, because the parents' states are worked out from
        // the children's new states.
        adapter.applyCheckState(node, state);
        CollaborationAttachmentAdapter.markCheckStates(node);
        adapter.notifyDataSetChanged();
    }
}
