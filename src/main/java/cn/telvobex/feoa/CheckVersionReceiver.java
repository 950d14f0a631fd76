/*
 * Starts the activity's version check when a broadcast with action CHECK_VERSION_ACTION arrives.
 * The literal is compared against the action, so other actions and a null action are ignored.
 */
package cn.telvobex.feoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 在线更新广播接收者
 */
final class CheckVersionReceiver extends BroadcastReceiver {

    final FEMainActivity activity;

    CheckVersionReceiver(FEMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("CHECK_VERSION_ACTION".equals(action)) {
            this.activity.checkVersion();
        }
    }
}
