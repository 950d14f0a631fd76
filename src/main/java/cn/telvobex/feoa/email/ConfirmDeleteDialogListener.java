/*
 * Confirms deletion from a dialog. It closes the dialog first, then asks the detail activity to
 * delete the email named by its current emailId and requestType.
 */
package cn.telvobex.feoa.email;

import android.content.DialogInterface;

final class ConfirmDeleteDialogListener implements DialogInterface.OnClickListener {
	final EmailDetailActivity emailDetailActivity;

	ConfirmDeleteDialogListener(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		EmailDetailActivity.deleteEmail(emailDetailActivity, emailDetailActivity.emailId, emailDetailActivity.requestType);
	}
}
