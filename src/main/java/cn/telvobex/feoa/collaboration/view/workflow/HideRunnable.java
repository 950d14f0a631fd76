/*
 * Hides the workflow view's delete button; as a Runnable it can be posted to run later.
 */
package cn.telvobex.feoa.collaboration.view.workflow;

import android.view.View;

/**
 * 按下别处时隐藏删除按钮
 */
final class HideRunnable implements Runnable {
    final WorkFlowView view;

    HideRunnable(WorkFlowView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.deleteButton.setVisibility(View.GONE);
    }
}
