/*
 * Logs the user out. It clears the application's server configuration at once, and only when asked
 * sends a LogoutRequest whose reply goes to LogoutCallback. That callback reads the listener
 * stored here, so the listener must be set before logout for the result to reach it.
 */
package cn.telvobex.feoa.more;

import android.app.Activity;
import android.content.Context;

import cn.telvobex.android.protocol.entity.LogoutRequest;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.FEApplication;

/**
 * 注销
 */
public final class LogoutHelper {
    private Context context;
    LogoutListener listener;

    public LogoutHelper(Context context) {
        this.context = context;
    }

    public final void setListener(LogoutListener listener) {
        this.listener = listener;
    }

    /**
     * 注销
     *
     * @param continuePush 是否关闭推送
     */
    public final void logout(boolean needUpdateUserOffline, boolean continuePush) {
        // The context must be an Activity, or this cast throws ClassCastException.
        FEApplication application = (FEApplication) ((Activity) this.context).getApplication();
        application.clearServerConfig();
        // When false, no request is sent, so loggedIn is not changed and no listener is called.
        if (needUpdateUserOffline) {
            LogoutRequest request = new LogoutRequest();
            // The push flag is set to "1" only when continuePush is true; otherwise it is left
            // unset.
            if (continuePush) {
                request.setPushOff("1");
            }
            ServerRequestUtils.sendRequest(request, new LogoutCallback(this, application));
        }
    }
}
