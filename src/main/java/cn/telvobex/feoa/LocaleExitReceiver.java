/*
 * Logs the activity out when the system locale changes or an EXIT_APPLICATION broadcast arrives.
 * The LOGINOUT_KEY_NAME extra is passed as the manual flag, and false is used when the extra is
 * absent.
 */
package cn.telvobex.feoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 语言切换退出广播接收者
 */
final class LocaleExitReceiver extends BroadcastReceiver {

    final FEMainActivity activity;

    LocaleExitReceiver(FEMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean manually = intent.getBooleanExtra("LOGINOUT_KEY_NAME", false);
        if (Intent.ACTION_LOCALE_CHANGED.equals(action) || "EXIT_APPLICATION".equals(action)) {
            this.activity.logout(manually);
        }
    }
}
