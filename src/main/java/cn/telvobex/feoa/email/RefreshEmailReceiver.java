/*
 * Reloads the email list for every intent it receives. The intent's action is not checked, so the
 * intent filter it is registered with decides what triggers it.
 */
package cn.telvobex.feoa.email;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshEmailReceiver extends BroadcastReceiver {
	final EmailListActivity emailListActivity;

	RefreshEmailReceiver(EmailListActivity activity) {
		emailListActivity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		EmailListActivity.reloadList(emailListActivity);
	}
}
