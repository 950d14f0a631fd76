/*
 * Starts BoostStartService on any broadcast this receiver gets, without reading the intent's
 * action or extras.
 */
package cn.telvobex.feoa.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telvobex.feoa.notification.service.BoostStartService;

public class BootStartReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		context.startService(new Intent(context, BoostStartService.class));
	}
}
