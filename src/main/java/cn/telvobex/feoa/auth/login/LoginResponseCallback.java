/*
 * Handles the server reply to a login request. An error code of "0" marks the app as logged in and
 * hands the content to LoginActivity; any other code shows the server's error message and resets
 * the login state. After cancel() is called, both replies and failures are ignored.
 */
package cn.telvobex.feoa.auth.login;

import cn.telvobex.android.protocol.entity.LoginResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ToastManager;

final class LoginResponseCallback extends ResponseHandler<LoginResponse> {
	final LoginActivity loginActivity;
	/**
	 * Set only by cancel(), and never cleared, so one instance stops reacting for good once
	 * cancelled.
	 */
	private boolean cancelled;

	LoginResponseCallback(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	protected final boolean isDeliverOnError() {
		return Boolean.FALSE;
	}

	@Override
	public final void onResponse(Response<LoginResponse> response) {
		if (!cancelled) {
			// Only the string "0" counts as success; a null error code fails equals and takes the
			// error branch.
			if ("0".equals(response.getRspContent().getErrorCode())) {
				loginActivity.app.loggedIn = true;
				LoginActivity.handleLoginSuccess(loginActivity, response.getRspContent());
			} else {
				ToastManager.show(response.getRspContent().getErrorMessage());
				LoginActivity.resetLoginState(loginActivity);
			}
		}
	}

	@Override
	public final void onFailure(Throwable throwable, String s) {
		if (!cancelled) {
			super.onFailure(throwable, s);
			LoginActivity.resetLoginState(loginActivity);
		}
	}

	/**
	 * Lets the owner drop a request still in flight; later callbacks then do nothing.
	 */
	public final void cancel() {
		cancelled = true;
	}
}
