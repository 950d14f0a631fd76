/*
 * Turns update-check results arriving as message what codes into toasts: 1 shows the
 * request-failed text, 2 the already-latest text and 3 the network-error text.
 */
package cn.telvobex.feoa;

import android.os.Handler;
import android.os.Message;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.ToastManager;

/**
 * 消息接收器
 */
final class MainMessageHandler extends Handler {

    final FEMainActivity activity;

    MainMessageHandler(FEMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message type) {
        // The loading hint closes for every message, including unknown what values that show no
        // toast.
        LoadingHint.close();

        switch (type.what) {
            case 1:
                ToastManager.show(this.activity.getString(R.string.app_check_update_request_failed));
                break;
            case 2:
                ToastManager.show(this.activity.getString(R.string.app_check_update_is_lasted));
                break;
            case 3:
                ToastManager.show(this.activity.getString(R.string.app_check_update_network_error));
                break;

            default:
                break;
        }
    }
}
