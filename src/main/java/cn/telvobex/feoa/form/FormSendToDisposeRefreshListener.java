package cn.telvobex.feoa.form;

import android.view.View;

final class FormSendToDisposeRefreshListener implements View.OnClickListener {
	final FormSendToDisposeActivity activity;

	FormSendToDisposeRefreshListener(
			final FormSendToDisposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// The click only calls loadNodes on the activity.
		this.activity.loadNodes();
	}
}
