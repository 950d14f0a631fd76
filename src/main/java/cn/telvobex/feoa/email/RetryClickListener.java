/*
 * Retry handler on the detail screen. It hides the loading text, then reloads the email detail
 * using the activity's current emailId and requestType.
 */
package cn.telvobex.feoa.email;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final EmailDetailActivity emailDetailActivity;

	RetryClickListener(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		emailDetailActivity.loadingText.setVisibility(View.GONE);
		EmailDetailActivity.reloadDetail(emailDetailActivity, emailDetailActivity.emailId, emailDetailActivity.requestType);
	}
}
