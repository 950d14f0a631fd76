/*
 * Handles the delete button: hides it, deletes the node held in WorkFlowView's static
 * selectedNode, then notifies the view's flow listener if one is set.
 */
package cn.telvobex.feoa.collaboration.view.workflow;

import android.view.View;

/**
 * 删除按钮: 删除长按选中的结点
 */
final class CancelClickListener implements View.OnClickListener {
    final WorkFlowView view;

    CancelClickListener(WorkFlowView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.deleteButton.setVisibility(View.GONE);
        view.deleteNode(WorkFlowView.selectedNode);
        if (view.listener != null) {
            view.listener.onFlowChanged();
        }
    }
}
