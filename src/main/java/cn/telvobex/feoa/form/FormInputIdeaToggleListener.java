/*
 * Shows or hides the handwriting input each time the toggle changes.
 */
package cn.telvobex.feoa.form;

import android.widget.CompoundButton;

final class FormInputIdeaToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	final FormInputIdeaActivity activity;

	FormInputIdeaToggleListener(final FormInputIdeaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		// The assignment flips the activity's flag and tests its new value, ignoring isChecked.
		// For example, false becomes true and handwriting is shown.
		if (this.activity.isHandwritten = !this.activity.isHandwritten) {
			this.activity.showHandwriting();
		} else {
			this.activity.hideHandwriting();
		}
	}
}
