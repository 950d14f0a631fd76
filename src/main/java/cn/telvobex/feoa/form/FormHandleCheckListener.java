/*
 * On click, asks the form's script to run a check by sending it the properties of a control info
 * set to the check action.
 */
package cn.telvobex.feoa.form;

import android.view.View;

import cn.telvobex.android.shared.utility.JsActionType;
import cn.telvobex.feoa.form.been.FormSendToJSControlInfo;

final class FormHandleCheckListener implements View.OnClickListener {
	final FormHandleActivity activity;

	FormHandleCheckListener(final FormHandleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final FormSendToJSControlInfo jsControlInfo = new FormSendToJSControlInfo();
		jsControlInfo.setActionType(JsActionType.JSActionTypeCheck);

		// sendToJs receives the properties map built from the info object, not the object itself.
		this.activity.sendToJs(jsControlInfo.getProperties());
	}
}
