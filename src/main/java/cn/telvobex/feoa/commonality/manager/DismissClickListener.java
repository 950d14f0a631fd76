/*
 * Negative button of the large-attachment dialog; it only dismisses the dialog, so the request is
 * never sent.
 */
package cn.telvobex.feoa.commonality.manager;

import android.content.DialogInterface;

final class DismissClickListener implements
		android.content.DialogInterface.OnClickListener {

	final AttachmentSubmitter submitter;

	DismissClickListener(AttachmentSubmitter submitter) {
		this.submitter = submitter;
	}

	@Override
	public void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
	}
}
