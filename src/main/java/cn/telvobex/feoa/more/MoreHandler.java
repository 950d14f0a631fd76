/*
 * Turns messages posted to MoreActivity's handler into toasts, keyed by the message's what code.
 */
package cn.telvobex.feoa.more;

import android.os.Handler;
import android.os.Message;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

final class MoreHandler extends Handler {
	
	final MoreActivity activity;
	
	MoreHandler(MoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// The loading hint closes for every message, unknown codes included, before any toast.
		LoadingHint.close();
		switch (msg.what) {
		// Codes 1 to 3 show the no-error, account-exists and account-missing response texts.
		case 1:
			ToastManager.show(activity.getString(R.string.response_no_error));
			break;
		case 2:
			ToastManager.show(activity.getString(R.string.response_account_already_exist));
			break;

		case 3:
			ToastManager.show(activity.getString(R.string.response_account_not_exist));
			break;

		// Equals MoreActivity.cacheClearedWhat; sent by CacheClearTask.
		case 1000:
			ToastManager.show(activity.getString(R.string.cache_cleared));
			break;

		default:
			break;
		}
	}
}
