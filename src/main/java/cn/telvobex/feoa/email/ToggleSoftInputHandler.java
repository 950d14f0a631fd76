/*
 * Toggles the soft keyboard on the detail screen through InputMethodManager for every message it
 * receives, ignoring the message content. It passes 0 as the show flags and HIDE_NOT_ALWAYS as the
 * hide flags.
 */
package cn.telvobex.feoa.email;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

final class ToggleSoftInputHandler extends Handler {
	final EmailDetailActivity emailDetailActivity;

	ToggleSoftInputHandler(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		InputMethodManager methodManager = (InputMethodManager) emailDetailActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		methodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
