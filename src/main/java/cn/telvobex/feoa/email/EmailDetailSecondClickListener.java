/*
 * Forwards a click on the detail screen to EmailDetailActivity.confirmDelete with the activity
 * this listener was built for.
 */
package cn.telvobex.feoa.email;

import android.view.View;

final class EmailDetailSecondClickListener implements View.OnClickListener {
	final EmailDetailActivity activity;

	EmailDetailSecondClickListener(EmailDetailActivity emailDetailActivity) {
		activity = emailDetailActivity;
	}

	@Override
	public final void onClick(View view) {
		EmailDetailActivity.confirmDelete(activity);
	}
}
