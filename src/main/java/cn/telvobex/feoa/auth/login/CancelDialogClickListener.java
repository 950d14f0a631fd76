/*
 * Handles a button on a cancel dialog by leaving the login screen.
 */
package cn.telvobex.feoa.auth.login;

import android.content.DialogInterface;

final class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final LoginActivity loginActivity;

	CancelDialogClickListener(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Clears the loading state before finish so the screen is not left marked as loading while
		// it closes.
		loginActivity.setLoading(false);
		loginActivity.finish();
	}
}
