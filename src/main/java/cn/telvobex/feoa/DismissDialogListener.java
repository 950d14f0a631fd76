/*
 * Dismisses the AlertDialog given at construction when the clicked view is tapped, so each
 * listener instance is tied to exactly one dialog.
 */
package cn.telvobex.feoa;

import android.app.AlertDialog;
import android.view.View;

/**
 * 关闭对话框监听器
 */
final class DismissDialogListener implements View.OnClickListener {
    final FEWorkMainActivity activity;
    private final AlertDialog dialog;

    DismissDialogListener(FEWorkMainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
