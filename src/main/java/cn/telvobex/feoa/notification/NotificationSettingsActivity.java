/*
 * Shows the push settings screen as a fixed list of three NotificationItem rows, whose read flag
 * stands for a setting being on. Each row's starting state comes from PreferenceHelper, defaulting
 * to true, under the keys that NotificationSettingClickListener writes. NotificationReceiver reads
 * the sound and vibration keys from the same store. Pull-to-refresh is disabled, the title bar
 * actions are hidden, and the progress view is hidden once the list is built.
 */
package cn.telvobex.feoa.notification;

import android.os.Bundle;

import cn.telvobex.android.library.component.FEListActivity;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.feoa.commonality.manager.PreferenceHelper;
import cn.telvobex.feoa.notification.adapter.NotificationAdapter;
import cn.telvobex.feoa.notification.model.NotificationItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;

public class NotificationSettingsActivity extends FEListActivity
{
	private FEPullToRefreshListView listView2;
    private TitleBar titleBar2;
    
    /**
     * Package-private so NotificationSettingClickListener can read and flip the rows; it is
     * assigned before the listener is attached.
     */
    NotificationAdapter adapter;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        titleBar2 = getTitleBar();
        listView2 = getListView();
        
        ArrayList<NotificationItem> list = new ArrayList<NotificationItem>();
        
        titleBar2.hideActions();
        titleBar2.setTitle("\u6d88\u606f\u63a8\u9001\u8bbe\u7f6e");
        // The list is fixed, so pull gestures are turned off.
        listView2.setMode(Mode.DISABLED);
        
        NotificationItem item = new NotificationItem();
        item.setTitle("\u542f\u52a8\u6d88\u606f\u63a8\u9001");
        item.setContent("\u542f\u52a8\u6d88\u606f\u63a8\u9001");
        // With no saved value each setting shows as on, matching the true defaults the receiver
        // uses for sound and vibration.
        boolean enablePush = PreferenceHelper.getInstance().get("NOTIFICATION_SETTING", true);
        item.setRead(enablePush);
        // The order of these adds fixes positions 0, 1 and 2, which the click listener maps to
        // preference keys; reordering them changes which key each row writes.
        list.add(item);
        
        NotificationItem itemSound = new NotificationItem();
        itemSound.setTitle("\u58f0\u97f3\u8bbe\u7f6e");
        itemSound.setContent("\u63a5\u6536\u5230\u6d88\u606f\u63d0\u9192\u65f6\u4f7f\u7528\u58f0\u97f3\u901a\u77e5");
        boolean sound = PreferenceHelper.getInstance().get("NOTIFICATION_SETTING_SOUND", true);
        itemSound.setRead(sound);
        list.add(itemSound);
        
        NotificationItem itemVibrate = new NotificationItem();
        itemVibrate.setTitle("\u632f\u52a8\u8bbe\u7f6e");
        itemVibrate.setContent("\u63a5\u6536\u5230\u6d88\u606f\u63d0\u9192\u65f6\u4f7f\u7528\u632f\u52a8\u901a\u77e5");
        boolean vibrate = PreferenceHelper.getInstance().get("NOTIFICATION_SETTING_VIBRATE", true);
        itemVibrate.setRead(vibrate);
        list.add(itemVibrate);
        
        adapter = new NotificationAdapter(this, list);
        listView2.setAdapter(adapter);
        NotificationSettingClickListener xx = new NotificationSettingClickListener(this);
        // Taps on the rows are handled by the listener, which saves the preference and redraws
        // through the adapter.
        listView2.setOnItemClickListener(xx);
        
        hideProgressView();
	}
}
