/*
 * On EXIT_APPLICATION, marks the application logged out, cancels the activity's data manager, then
 * either opens HomeInitialActivity or closes this activity.
 */
package cn.telvobex.feoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 首页退出广播接收者
 */
final class WorkExitReceiver extends BroadcastReceiver {
    final FEWorkMainActivity activity;

    WorkExitReceiver(FEWorkMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        FEApplication application = ((FEApplication) this.activity.getApplication());
        if ("EXIT_APPLICATION".equals(action)) {

            ((FEApplication) this.activity.getApplication()).loggedIn = false;
            this.activity.dataManager.cancel();

            // HomeInitialActivity opens only when no logout is in progress and the login is
            // cleared. In every other case, including an ongoing logout, the activity just
            // finishes.
            if (!application.isLoggingOut() && application.isLoginCleared()) {
                this.activity.startActivity(new Intent(this.activity, HomeInitialActivity.class));
            } else {
                this.activity.finish();
            }
        }
    }
}
