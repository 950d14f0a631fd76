/*
 * Clears the password field whenever the text of the field this watcher is attached to changes.
 */
package cn.telvobex.feoa.auth.login;

import android.text.Editable;
import android.text.TextWatcher;

final class ClearTextWatcher implements TextWatcher {
	final LoginActivity loginActivity;

	ClearTextWatcher(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// Runs on every change, including single characters and deletions, so any edit to the
		// watched field empties the password.
		loginActivity.passwordEdit.setText("");
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}
}
