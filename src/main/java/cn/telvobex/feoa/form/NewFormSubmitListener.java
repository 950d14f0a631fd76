/*
 * On click, shows a loading hint and asks the form's script to run a check. It sends the
 * properties of a control info whose action is set by the fixed action code.
 */
package cn.telvobex.feoa.form;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.JsActionType;
import cn.telvobex.feoa.form.been.FormSendToJSControlInfo;

final class NewFormSubmitListener implements View.OnClickListener {
	final NewFormActivity activity;
	private final int actionCode;

	public NewFormSubmitListener(final NewFormActivity activity) {
		this.activity = activity;

		// The code is always 288, so every click takes the check branch.
		this.actionCode = 288;
	}

	@Override
	public final void onClick(final View v) {
		final FormSendToJSControlInfo jsControlInfo = new FormSendToJSControlInfo();
		// For any other code the hint is not shown and an info with no action set is still sent.
		switch (this.actionCode) {
		case 288:
			LoadingHint.show(this.activity);
			jsControlInfo.setActionType(JsActionType.JSActionTypeCheck);
			break;

		default:
			break;
		}
		// The loading hint is shown before sending; it is not dismissed here.
		this.activity.sendToJs(jsControlInfo.getProperties());
	}
}
