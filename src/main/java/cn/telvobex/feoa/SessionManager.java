/*
 * Starts the background session service once a login succeeds, using the application context from
 * FEApplication.
 */
package cn.telvobex.feoa;

import android.content.Context;
import android.content.Intent;

import cn.telvobex.feoa.notification.service.BoostStartService;

/**
 * 登录会话维护
 */
public final class SessionManager {

    /**
     * Static-only utility; the private constructor prevents instances.
     */
    private SessionManager() {
    }

    /**
     * 登录成功后启动会话服务, 它注册推送别名并定时重设
     */
    public static void init() {
        Context context = FEApplication.getContext();
        context.startService(new Intent(context, BoostStartService.class));
    }
}
