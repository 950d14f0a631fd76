/*
 * Switches the main screen to the tab of the category named 通知 when a TAB_CHANGE_MSG broadcast
 * arrives. The adapter highlight moves to the index that tabIndexes maps from the TAB_CURRENT_TAG
 * extra, and the tab host selects the tab tagged with the category name.
 */
package cn.telvobex.feoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.manager.AccountManager;

/**
 * 主界面切到通知广播接收者
 */
final class MsgTabReceiver extends BroadcastReceiver {

    final FEMainActivity activity;

    MsgTabReceiver(FEMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle data = intent.getExtras();
        // currentTab is overwritten from the extras for every broadcast this receiver gets, before
        // the action is checked.
        activity.currentTab = data.getString("TAB_CURRENT_TAG");

        if ("TAB_CHANGE_MSG".equals(action)) {
            CategoryBean categoryBean = AccountManager.getInstance(activity).getCategory("通知");
            activity.adapter.setSelectedPosition(activity.tabIndexes.get(activity.currentTab));
            activity.tabHost.setCurrentTabByTag(categoryBean.getName());
        }
    }
}
