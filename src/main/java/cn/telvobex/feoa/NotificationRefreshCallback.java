/*
 * Receives the end of a load that NotificationReceiver started and broadcasts
 * NotificationRefreshSucc through that receiver's activity only on success; a failed sync sends
 * nothing.
 */
package cn.telvobex.feoa;

import android.content.Intent;

import cn.telvobex.feoa.commonality.manager.SyncListener;

/**
 * 首页通知刷新回调
 */
final class NotificationRefreshCallback implements SyncListener {
    final NotificationReceiver receiver;

    NotificationRefreshCallback(NotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onSyncFinished(boolean success) {
        if (success) {
            this.receiver.activity.sendBroadcast(new Intent("NotificationRefreshSucc"));
        }
    }
}
