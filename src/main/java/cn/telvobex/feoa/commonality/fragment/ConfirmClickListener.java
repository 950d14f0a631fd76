/*
 * Positive button of the clear-cache dialog: it starts a CacheClearThread, which reads the
 * dialog's check boxes, and then dismisses the dialog.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final DrawerMenuFragment drawerFragment;

	ConfirmClickListener(DrawerMenuFragment drawerFragment) {
		this.drawerFragment = drawerFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		new CacheClearThread(this.drawerFragment).start();
		dialog.dismiss();
	}
}
