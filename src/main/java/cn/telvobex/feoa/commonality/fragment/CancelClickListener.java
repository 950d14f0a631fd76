/*
 * Negative button of the clear-cache dialog: it only dismisses the dialog, so no cache is touched.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final DrawerMenuFragment drawerFragment;

	CancelClickListener(DrawerMenuFragment drawerFragment) {
		this.drawerFragment = drawerFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
