/*
 * Toggles one of three push settings when a row of the settings list is tapped. The row's current
 * state, kept in the item's read flag, is inverted. Row 0 also resumes or stops JPush, and rows 0
 * to 2 save the new value under their own preference key. The item is then updated and the list
 * redrawn.
 */
package cn.telvobex.feoa.notification;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.commonality.manager.PreferenceHelper;
import cn.telvobex.feoa.notification.model.NotificationItem;
import cn.jpush.android.api.JPushInterface;

final class NotificationSettingClickListener implements OnItemClickListener
{
	/**
	 * The activity's adapter is read only at click time, so it needs to be set only before the
	 * first tap.
	 */
	final NotificationSettingsActivity activity;

	NotificationSettingClickListener(NotificationSettingsActivity activitySetting) 
	{
		activity = activitySetting;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,	int position, long id) 
	{
	    boolean isCheck;
		if (activity.adapter.getItems().get(position).isRead())
			isCheck = false;	//外部状态取反
		else
			isCheck = true;	//外部状态取反
		
		// Positions are tied to the row order built in NotificationSettingsActivity: 0 push, 1
		// sound, 2 vibration. Any other row only flips its shown state.
		if(position == 0) // 启动推送
		{
			if(isCheck) // 外部状态
			{
				JPushInterface.resumePush(FEApplication.getContext());
				Log.d("dd", "\u542f\u52a8");
			}
			else
			{
				JPushInterface.stopPush(FEApplication.getContext());
				Log.d("dd", "\u505c\u6b62");
			}
			
			PreferenceHelper.getInstance().put("NOTIFICATION_SETTING", isCheck);
		}
		else if(position == 1) // 声音设置
		{
			PreferenceHelper.getInstance().put("NOTIFICATION_SETTING_SOUND", isCheck);
		}
		else if(position == 2) // 振动设置
		{
			PreferenceHelper.getInstance().put("NOTIFICATION_SETTING_VIBRATE", isCheck);
		}
		
		activity.adapter.getItems().get(position).setRead(isCheck);
		activity.adapter.notifyDataSetChanged();
	}
}
