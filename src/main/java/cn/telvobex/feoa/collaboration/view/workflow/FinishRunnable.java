/*
 * Runs when the drop animation ends: clears the drag avatar's animation, hides it, ends the
 * dropping state, makes the current node the static selection, moves to that node's position and
 * notifies the flow listener.
 */
package cn.telvobex.feoa.collaboration.view.workflow;

/**
 * 落下动画结束: 显示新结点的头像, 选中新结点
 */
final class FinishRunnable implements Runnable {
    final WorkFlowView view;

    FinishRunnable(WorkFlowView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.dragAvatar.clearAnimation();
        view.hideDragAvatar(true);
        view.dropping = false;
        WorkFlowView.selectedNode = view.currentNode;
        view.moveAvatar(view.currentNode.getPosX(), view.currentNode.getPosY());
        if (view.listener != null) {
            view.listener.onFlowChanged();
        }
    }
}
