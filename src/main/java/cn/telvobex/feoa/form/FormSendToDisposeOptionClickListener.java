/*
 * Makes a tapped node the active node on the dispose screen, then recomputes the send mode.
 */
package cn.telvobex.feoa.form;

import android.view.View;
import android.widget.AdapterView;

final class FormSendToDisposeOptionClickListener implements
		AdapterView.OnItemClickListener {
	final FormSendToDisposeActivity activity;

	FormSendToDisposeOptionClickListener(
			final FormSendToDisposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, final long arg3) {
		// The index and the adapter's highlight are set together, so the view and the state name
		// the same node before updateSendMode runs.
		this.activity.selectedNodeIndex = arg2;
		this.activity.selectedAdapter.setSelectedPosition(arg2);

		FormSendToDisposeActivity.updateSendMode(this.activity);
	}
}
