/*
 * Handles JPush broadcasts and this receiver's own notification-click action. For a custom
 * message, it parses the JSON extra into a NotificationMessage and drops the message when a stored
 * user exists and the message's user id does not match. It then posts a status-bar notification
 * whose sound and vibration follow saved preferences, and broadcasts "NotificationRefresh".
 * Tapping the notification sends the original push intent back here under the click action, where
 * NotificationIntentBuilder picks the screen, or the message text is toasted when it returns null.
 * Registration, notification-received and notification-opened actions do nothing.
 */
package cn.telvobex.feoa.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.telvobex.android.protocol.model.NotificationMessage;
import cn.telvobex.android.shared.database.UserDatabase;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.manager.PreferenceHelper;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.GsonBuilder;

/**
 * 极光推送的 Receiver。
 */
public class NotificationReceiver extends BroadcastReceiver 
{
	/**
	 * A static counter shared by every instance in the process that restarts at zero with the
	 * process; it supplies both the pending-intent request codes and the notification ids.
	 */
	private static int notificationCount = 0;
	
    @Override
	public void onReceive(Context context, Intent intent) 
    {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) 
		{
		}
        else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) 
        {  
			// A missing extra gives a null message, which the user check below rejects whenever a
			// stored user exists.
			NotificationMessage notificationInfo = parseNotificationMessage(bundle.getString(JPushInterface.EXTRA_EXTRA));
			String userId = null;
			try 
            {
				// Any exception while reading the stored user leaves userId null, and a null
				// userId lets every message through.
				userId = new UserDatabase(context).getUser().getTitle();
			} catch (Exception e) 
			{
				e.printStackTrace();
			} 
			
			// 仅在没有当前用户或消息属于当前用户时提示
			if (userId != null && (notificationInfo == null || notificationInfo.getUserId() == null || !userId.equals(notificationInfo.getUserId()))) 
			{
                return;
            }
			
			final String notificationTitle = bundle.getString(JPushInterface.EXTRA_TITLE);
			final String notificationContent = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			final int notificationId = notificationCount;
			
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			Notification notification = new Notification(R.drawable.push_icon, notificationContent, System.currentTimeMillis());
			// Auto-cancel removes the notification once it is tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			
			boolean soundSetting = PreferenceHelper.getInstance().get("NOTIFICATION_SETTING_SOUND", true);
			boolean vibrateSetting = PreferenceHelper.getInstance().get("NOTIFICATION_SETTING_VIBRATE", true);
			
			// For example, with sound on and vibration off only DEFAULT_SOUND is used; with both
			// off, defaults stays 0, so the notification is silent and does not vibrate.
			if(soundSetting && vibrateSetting)
				notification.defaults = Notification.DEFAULT_ALL;
			else if(soundSetting)
				notification.defaults = Notification.DEFAULT_SOUND;
			else if(vibrateSetting)
				notification.defaults = Notification.DEFAULT_VIBRATE;
			
			// The incoming push intent is reused with its extras intact, so the click branch below
			// can read EXTRA_EXTRA and EXTRA_MESSAGE again; only its action changes.
			intent.setAction("cn.telvobex.feoa.notification.NotificationReceiver.ACTION_NOTIFICATION_CLICK");
			// Request codes that differ per message keep each notification's PendingIntent apart,
			// so FLAG_UPDATE_CURRENT does not overwrite an earlier notification's extras.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, notificationTitle, notificationContent, pendingIntent);
			// The increment comes before notify, so the first message uses request code 0 and
			// notification id 1, the second uses 1 and 2.
			++notificationCount;//更新ID
			
			notificationManager.notify(notificationCount, notification);//更新Notification
			
			// Sent after every posted notification so that listeners for this action can refresh.
			context.sendBroadcast(new Intent("NotificationRefresh"));
		} 
        else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) 
        {
		} 
        else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) 
		{
        }
        else if("cn.telvobex.feoa.notification.NotificationReceiver.ACTION_NOTIFICATION_CLICK".equals(intent.getAction()))
        {
        	//点击通知后打开应用
        	
        	Intent clickIntent = new Intent();
    		// The click intent is rebuilt from the same JSON extra; buildIntent adds
    		// FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
    		// receiver's context.
    		clickIntent = NotificationIntentBuilder.buildIntent(context, parseNotificationMessage(bundle.getString(JPushInterface.EXTRA_EXTRA)));
    		if(clickIntent != null)
    			context.startActivity(clickIntent);
    		else
    			ToastManager.show(bundle.getString(JPushInterface.EXTRA_MESSAGE));

		}
        
    }
    
	private static NotificationMessage parseNotificationMessage(String data) {
		// Null input gives null; malformed JSON makes Gson throw JsonSyntaxException, which is not
		// caught here.
		return data == null ? null : new GsonBuilder().create().fromJson(data, NotificationMessage.class);
	}
}
