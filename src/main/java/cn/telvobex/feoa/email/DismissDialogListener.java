/*
 * Dialog button handler used from the email detail screen that only closes the dialog it was
 * clicked in.
 */
package cn.telvobex.feoa.email;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final EmailDetailActivity emailDetailActivity;

	DismissDialogListener(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
