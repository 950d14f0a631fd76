/*
 * Dialog button handler for the email detail screen that closes the dialog it was clicked in and
 * does nothing else.
 */
package cn.telvobex.feoa.email;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final EmailDetailActivity emailDetailActivity;

	CancelDialogListener(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
