/*
 * Handles a long press on a node's avatar by selecting the node and showing the shared delete
 * button just above it, or by showing a toast for read-only existed or locked nodes.
 */
package cn.telvobex.feoa.collaboration.view.workflow;

import android.view.View;
import android.widget.RelativeLayout;

import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

/**
 * 长按选中步骤，可删除
 */
final class NodeLongClickListener implements View.OnLongClickListener {

    private final WorkFlowView workflows;
    private final FlowNode2 node;

    NodeLongClickListener(FlowNode2 node, WorkFlowView workflows) {
        this.node = node;
        this.workflows = workflows;
    }

    @Override
    public final boolean onLongClick(View v) {

        if ((node.getState() == NodeStatus.existed || node.getState() == NodeStatus.locked) && workflows.readOnly) {

            ToastManager.show(workflows.getContext().getResources().getString(R.string.readonly_flow_repeat));
        } else {
            // Existed and user nodes never get the delete button, and nothing happens while the
            // view's selected flag is off.
            if (node.getState() != NodeStatus.existed && node.getState() != NodeStatus.user && workflows.selected) {
                WorkFlowView.selectedNode = node;

                workflows.moveAvatar(WorkFlowView.selectedNode.getPosX(), WorkFlowView.selectedNode.getPosY());

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) workflows.deleteButton.getLayoutParams();
                // Put the button's top-left at the node's centre x and two thirds of a node height
                // above its centre y; the division runs first, so a nodeHeight of 180 px gives 60
                // * 2 = 120.
                lp.setMargins(this.node.getPosX(), this.node.getPosY() - WorkFlowLayout.nodeHeight / 3 * 2, 0, 0);
                workflows.deleteButton.setLayoutParams(lp);

                workflows.deleteButton.setVisibility(View.VISIBLE);

                // layoutNodes adds node avatars after the button, so without this they would cover
                // it.
                workflows.deleteButton.bringToFront();
            }
        }

        // Always consumes the long press, so the click listener does not also fire for the same
        // press.
        return true;
    }
}
