/*
 * Dismisses the attachment-size warning dialog and does nothing else, so the email stays unsent
 * and can still be edited.
 */
package cn.telvobex.feoa.email;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final NewEmailActivity activity;

	DialogDismissListener(NewEmailActivity newEmailActivity) {
		activity = newEmailActivity;
	}

	@Override
	public final void onClick(DialogInterface linearlayout, int which) {
		linearlayout.dismiss();
	}
}
