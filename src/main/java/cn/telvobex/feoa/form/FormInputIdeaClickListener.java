/*
 * Opens the activity's input dialog when clicked.
 */
package cn.telvobex.feoa.form;

import android.view.View;

final class FormInputIdeaClickListener implements View.OnClickListener {
	final FormInputIdeaActivity activity;

	FormInputIdeaClickListener(final FormInputIdeaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.showInputDialog();
	}
}
