/*
 * Receives close-system-dialogs broadcasts and passes on those whose reason extra is the home-key
 * value to the listener held by its watcher.
 */
package cn.telvobex.android.library.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HomeKeyReceiver extends BroadcastReceiver {

    final HomeKeyWatcher watcher;
    final String reasonKey = "reason";
    final String recentAppsValue = "recentapps";
    final String homeKeyValue = "homekey";

    HomeKeyReceiver(HomeKeyWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(reasonKey);
            // The listener is read from the watcher on each broadcast, so a later change to it
            // takes effect. A missing reason or an unset listener drops the event.
            if (reason != null && watcher.mListener != null) {
                if (reason.equals(homeKeyValue)) {
                    watcher.mListener.onHomeKeyPressed();
                } else if (reason.equals(recentAppsValue)) {
                }
            }
        }
    }
}
