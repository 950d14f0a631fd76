/*
 * Broadcast receiver bound to one FEActivity. When the intent's action is FEActivity.exitAction or
 * a system locale change, it finishes that activity.
 */
package cn.telvobex.android.library.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 退出广播接收者：收到EXIT_APPLICATION(注销、退出)或系统语言切换时关闭所在页面。
 */
final class LogoutReceiver extends BroadcastReceiver {
    final FEActivity activity;

    LogoutReceiver(FEActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constants means a null action does not throw; it simply matches
        // neither case.
        if (FEActivity.exitAction.equals(action) || Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            this.activity.finish();
        }
    }
}
