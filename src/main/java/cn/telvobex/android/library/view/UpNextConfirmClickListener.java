/*
 * Click handler for the confirm button that calls onConfirm on the UpNextButton's listener and
 * does nothing when no listener is set.
 */
package cn.telvobex.android.library.view;

import android.view.View;

/**
 * 继续完成按钮单击监听器
 */
final class UpNextConfirmClickListener implements View.OnClickListener {
    final UpNextButton upNextButton;

    UpNextConfirmClickListener(UpNextButton upNextButton) {
        this.upNextButton = upNextButton;
    }

    public final void onClick(View view) {
        if (this.upNextButton.listener != null) {
            this.upNextButton.listener.onConfirm();
        }

    }
}
