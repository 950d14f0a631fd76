/*
 * Ends the first-run guide on tap. It detaches the pager from its adapter before clearing the
 * guide adapter, records GUIDE_STATE as 1 in preferences, builds the main views and hides the
 * pager.
 */
package cn.telvobex.feoa;

import android.view.View;

import cn.telvobex.feoa.commonality.manager.PreferenceHelper;

/**
 * 指导页点击监听器
 */
final class GuideClickListener implements View.OnClickListener {
    final FEWorkMainActivity activity;

    GuideClickListener(FEWorkMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.viewPager.setAdapter(null);
        this.activity.clearGuideAdapter();
        PreferenceHelper.getInstance().putInt("GUIDE_STATE", 1);
        this.activity.initViews();
        this.activity.hideViewPager();
    }
}
