/*
 * On tap, broadcasts a logout with true as its argument, then opens LoginActivity. CLEAR_TOP with
 * SINGLE_TOP removes activities above an existing LoginActivity and reuses that instance instead
 * of creating a new one.
 */
package cn.telvobex.feoa;

import android.content.Intent;
import android.view.View;

import cn.telvobex.feoa.auth.login.LoginActivity;

/**
 * 退出登录时，点击界面监听器
 */
final class LoginClickListener implements View.OnClickListener {
    final FEWorkMainActivity activity;

    LoginClickListener(FEWorkMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.broadcastLogout(true);
        activity.startActivity(new Intent(this.activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
