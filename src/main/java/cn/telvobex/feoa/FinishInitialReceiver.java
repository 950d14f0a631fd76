/*
 * Closes HomeInitialActivity when a FINISH_INITIAL broadcast arrives, which WorkMainLoginCallback
 * sends after a successful load; any other action leaves the activity open.
 */
package cn.telvobex.feoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 首页完成广播接收者
 */
final class FinishInitialReceiver extends BroadcastReceiver {

    final HomeInitialActivity activity;

    FinishInitialReceiver(HomeInitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("FINISH_INITIAL")) {
            this.activity.finish();
        }
    }
}
