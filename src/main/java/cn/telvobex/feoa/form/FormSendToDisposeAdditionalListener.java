/*
 * Submits the dispose form through the activity's static submitForm when clicked.
 */
package cn.telvobex.feoa.form;

import android.view.View;

final class FormSendToDisposeAdditionalListener implements View.OnClickListener {
	final FormSendToDisposeActivity activity;

	FormSendToDisposeAdditionalListener(
			final FormSendToDisposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		FormSendToDisposeActivity.submitForm(this.activity);
	}
}
