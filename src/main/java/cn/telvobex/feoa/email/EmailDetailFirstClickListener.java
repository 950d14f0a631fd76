/*
 * Forwards a click on the detail screen to EmailDetailActivity.openEmailEditor with the activity
 * this listener was built for.
 */
package cn.telvobex.feoa.email;

import android.view.View;

final class EmailDetailFirstClickListener implements View.OnClickListener {
	final EmailDetailActivity activity;

	EmailDetailFirstClickListener(EmailDetailActivity emailDetailActivity) {
		activity = emailDetailActivity;
	}

	@Override
	public final void onClick(View view) {
		EmailDetailActivity.openEmailEditor(activity);
	}
}
