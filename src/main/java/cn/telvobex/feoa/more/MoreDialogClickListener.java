/*
 * Handles the clear-cache dialog's positive button by starting a CacheClearTask for the activity
 * and then dismissing the dialog.
 */
package cn.telvobex.feoa.more;

import android.content.DialogInterface;

final class MoreDialogClickListener implements DialogInterface.OnClickListener {
	
	final MoreActivity activity;
	
	MoreDialogClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new CacheClearTask(activity).start();
		dialog.dismiss();
	}
}
