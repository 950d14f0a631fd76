/*
 * Starts a login attempt from a keyboard editor action, after logging the action id and hiding the
 * soft keyboard.
 */
package cn.telvobex.feoa.auth.login;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.telvobex.android.library.utility.Logger;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginActivity loginActivity;

	LoginEditorActionListener(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		Logger.log((new StringBuilder("键盘Id")).append(actionId).toString());

		InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method is active for this context.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
		}

		loginActivity.attemptLogin();
		// Any action id reaches attemptLogin, and returning false leaves the event to the default
		// editor handling too.
		return false;
	}
}
