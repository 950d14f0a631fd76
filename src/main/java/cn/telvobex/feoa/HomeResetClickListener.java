/*
 * On tap, sends HomeInitialActivity the result pair true and false, the reverse of the pair
 * WorkMainLoginCallback sends on failure, then starts the data manager again.
 */
package cn.telvobex.feoa;

import android.view.View;

/**
 * 首页重新加载点击监听器
 */
final class HomeResetClickListener implements View.OnClickListener {
    final FEWorkMainActivity activity;

    HomeResetClickListener(FEWorkMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HomeInitialActivity.sendFirstResult(true);
        HomeInitialActivity.sendSecondResult(false);
        this.activity.initDataManager();
    }
}
