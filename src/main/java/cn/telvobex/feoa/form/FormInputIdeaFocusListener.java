package cn.telvobex.feoa.form;

import android.view.View;

final class FormInputIdeaFocusListener implements View.OnClickListener {
	final FormInputIdeaActivity activity;

	FormInputIdeaFocusListener(final FormInputIdeaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Hides voiceHelper first, then moves focus to the idea text box.
		this.activity.voiceHelper.dismiss();
		this.activity.ideaEditText.requestFocus();
	}
}
