/*
 * Wraps a call to WorkFlowLayout.layoutNodes for the given view so it can be posted as a Runnable.
 */
package cn.telvobex.feoa.collaboration.view.workflow;

final class LayoutRunnable implements Runnable {
    final WorkFlowView view;

    LayoutRunnable(WorkFlowView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        WorkFlowLayout.layoutNodes(view);
    }
}
