/*
 * Callback for an UpNextButton's confirm and dismiss actions.
 */
package cn.telvobex.android.library.view;

/**
 * 继续完成接口
 */
public interface UpNextActionListener {
    void onConfirm();

    void onDismiss();
}
