/*
 * Confirms leaving the new-form screen: it dismisses the dialog, turns off the exit confirmation
 * and finishes the activity.
 */
package cn.telvobex.feoa.form;

import android.content.DialogInterface;

final class NewFormExitListener implements DialogInterface.OnClickListener {
	final NewFormActivity activity;

	NewFormExitListener(final NewFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1) {
		arg0.dismiss();
		// The flag is cleared before finish(), so the exit path does not ask for confirmation
		// again.
		this.activity.confirmOnExit = false;
		this.activity.finish();
	}
}
