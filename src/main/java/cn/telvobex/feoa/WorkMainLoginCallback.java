/*
 * Completes the first data load of FEWorkMainActivity, either reporting failure to
 * HomeInitialActivity or replacing the start screen with the main views.
 */
package cn.telvobex.feoa;

import android.content.Intent;
import android.view.View;

import cn.telvobex.feoa.commonality.manager.SyncListener;

/**
 * 首页数据加载完成回调
 */
final class WorkMainLoginCallback implements SyncListener {

    final FEWorkMainActivity activity;

    WorkMainLoginCallback(FEWorkMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSyncFinished(boolean success) {
        // Failure sends the pair false and true, the reverse of the pair HomeResetClickListener
        // sends before retrying.
        if (!success) {
            HomeInitialActivity.sendFirstResult(false);
            HomeInitialActivity.sendSecondResult(true);
        } else {
            // Success closes HomeInitialActivity through FINISH_INITIAL, builds the main views,
            // starts the ten-minute update timer, and shows the guide pager only when a guide is
            // needed.
            this.activity.sendBroadcast(new Intent("FINISH_INITIAL"));
            this.activity.initViews();
            UpdateScheduler.start();
            if (FEWorkMainActivity.isGuideNeeded()) {
                this.activity.initGuidePager();
                this.activity.viewPager.setVisibility(View.VISIBLE);
            } else {
                this.activity.viewPager.setVisibility(View.GONE);
            }
        }
    }
}
