/*
 * Tracks whether the dispose selection is ordered and clears the current node's selected people
 * when leaving ordered mode.
 */
package cn.telvobex.feoa.form;

import android.widget.CompoundButton;

final class FormSendToDisposeCheckedListener implements
		CompoundButton.OnCheckedChangeListener {
	final FormSendToDisposeActivity activity;

	FormSendToDisposeCheckedListener(
			final FormSendToDisposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		// The old value is read before it is overwritten, so the selection is cleared only when
		// the mode was ordered before this change.
		if (this.activity.isOrdered) {
			this.activity.referenceManager.clearReferences();
		}

		this.activity.isOrdered = isChecked;
	}
}
