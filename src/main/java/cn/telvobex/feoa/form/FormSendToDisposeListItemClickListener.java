package cn.telvobex.feoa.form;

import android.view.View;
import android.widget.AdapterView;

final class FormSendToDisposeListItemClickListener implements
		AdapterView.OnItemClickListener {
	final FormSendToDisposeActivity activity;

	FormSendToDisposeListItemClickListener(
			final FormSendToDisposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, final long arg3) {
		// The tapped row position goes straight to referenceManager, so list rows must match its
		// entries.
		this.activity.referenceManager.updateItem(arg2);
	}
}
