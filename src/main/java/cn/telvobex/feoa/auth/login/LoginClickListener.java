/*
 * Starts a login attempt when the view it is set on is clicked.
 */
package cn.telvobex.feoa.auth.login;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	final LoginActivity loginActivity;

	LoginClickListener(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		loginActivity.attemptLogin();
	}
}
