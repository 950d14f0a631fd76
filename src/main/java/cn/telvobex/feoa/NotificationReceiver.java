/*
 * On a NotificationRefresh broadcast, points the activity's dataManager at the MainDataManager
 * instance, attaches a NotificationRefreshCallback and reloads. A successful sync is then
 * announced as a NotificationRefreshSucc broadcast.
 */
package cn.telvobex.feoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telvobex.feoa.commonality.manager.MainDataManager;

/**
 * 重新刷去首页接收数据
 */
final class NotificationReceiver extends BroadcastReceiver {
    final FEWorkMainActivity activity;

    NotificationReceiver(FEWorkMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("NotificationRefresh")) {
            this.activity.dataManager = MainDataManager.getInstance(this.activity);
            // The listener is attached before loadData starts, so the end of this load reaches the
            // callback.
            this.activity.dataManager.setSyncListener(new NotificationRefreshCallback(this));
            this.activity.dataManager.loadData();
        }
    }
}
