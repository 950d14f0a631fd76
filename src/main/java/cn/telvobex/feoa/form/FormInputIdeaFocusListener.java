package cn.telvobex.feoa.form;

import android.view.View;

final class FormInputIdeaFocusListener implements View.OnClickListener {
	final FormInputIdeaActivity activity;

	FormInputIdeaFocusListener(final FormInputIdeaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Hides backHelper first, then moves focus to the idea text box.
		this.activity.backHelper.dismiss();
		this.activity.ideaEditText.requestFocus();
	}
}
