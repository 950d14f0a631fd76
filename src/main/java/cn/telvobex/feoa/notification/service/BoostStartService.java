/*
 * Background service that, when created, sets the push alias from FEApplication.deviceToken and
 * records the time. Each later start command repeats that only once enough time has passed since
 * the recorded time.
 */
package cn.telvobex.feoa.notification.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.auth.login.alias.AliasManager;

import java.util.Date;

public class BoostStartService extends Service {
    // 上次刷新的时间
    long lastRefreshTime;

    @Override
    public void onCreate() {
        super.onCreate();
        this.refreshLoginSession();
    }

    private void refreshLoginSession() {
        // 重设静推别名
        AliasManager.getInstance().setAlias(FEApplication.deviceToken);

        // Stored in epoch milliseconds for the elapsed-time check in onStartCommand.
        lastRefreshTime = new Date().getTime();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // 距上次刷新超过10分钟时重新刷新

        long tickTime = new Date().getTime();
        // 10 * 60 * 1000 = 600000 ms; the test is strict, so exactly 600000 ms elapsed does not
        // refresh.
        if ((tickTime - lastRefreshTime) > (10 * 60 * 1000)) {
            this.refreshLoginSession();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound.
        return null;
    }
}
