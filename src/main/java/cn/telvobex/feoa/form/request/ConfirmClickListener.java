/*
 * Confirms the pending JavaScript result when the dialog button is clicked; the owner is stored
 * but not read here.
 */
package cn.telvobex.feoa.form.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmClickListener implements
		DialogInterface.OnClickListener {
	final FormWebChromeClient owner;
	private final JsResult result;

	ConfirmClickListener(FormWebChromeClient owner,
			JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();

	}
}
