/*
 * Stores a check box's state in the idea screen's flag for the current request type: trace,
 * return-to-current-node, or wait.
 */
package cn.telvobex.feoa.form;

import android.widget.CompoundButton;

final class FormInputIdeaCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final FormInputIdeaActivity activity;

	FormInputIdeaCheckedListener(final FormInputIdeaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		// The types are tested in this order, and only the first match is set; if no type matches,
		// the change is dropped.
		if (this.activity.isSendDoType()) {
			this.activity.trace = isChecked;
		} else if (this.activity.isReturnType()) {
			this.activity.returnCurrentNode = isChecked;
		} else if (this.activity.isAdditionalType()) {
			this.activity.wait = isChecked;
		}
	}
}
