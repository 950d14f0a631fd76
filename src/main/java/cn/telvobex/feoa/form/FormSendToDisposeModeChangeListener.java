package cn.telvobex.feoa.form;

import android.widget.RadioGroup;

import cn.telvobex.feoa.R;

/**
 * 操作方式的监听器处理类
 *
 */
final class FormSendToDisposeModeChangeListener implements
		RadioGroup.OnCheckedChangeListener {
	final FormSendToDisposeActivity activity;

	FormSendToDisposeModeChangeListener(
			final FormSendToDisposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final RadioGroup arg0, final int arg1) {
		// Person mode is on only for formPostRadio. Any other checked id turns it off before the
		// refresh.
		this.activity.isPersonMode = arg1 == R.id.formPostRadio;

		this.activity.refreshView();
	}
}
