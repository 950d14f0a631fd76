/*
 * Handles a tap on a node's avatar. In read-only mode an existed or locked node only shows a
 * toast; otherwise the node becomes the shared selected node, the indicator slides to it, and a
 * popup with its title opens at the avatar.
 */
package cn.telvobex.feoa.collaboration.view.workflow;

import android.view.View;

import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.view.Avatar;

final class NodeClickListener implements View.OnClickListener {

    private final FlowNode2 node;
    private final WorkFlowView workflows;
    private final Avatar avatar;

    NodeClickListener(FlowNode2 node, WorkFlowView workFlows, Avatar avatar) {
        this.node = node;
        this.workflows = workFlows;
        this.avatar = avatar;
    }

    @Override
    public final void onClick(View v) {
        if ((this.node.getState() == NodeStatus.existed || this.node.getState() == NodeStatus.locked) && this.workflows.readOnly) { // 只读流程
            ToastManager.show(this.workflows.getContext().getResources().getString(R.string.readonly_flow_repeat));
        } else {
            // Tapping the node that is already selected only reopens the popup and leaves the
            // indicator where it is.
            if (node != WorkFlowView.selectedNode) {
                WorkFlowView.selectedNode = node;
                workflows.moveAvatar(node.getPosX(), node.getPosY());
            }
            workflows.showPopup(avatar);
        }
    }
}
