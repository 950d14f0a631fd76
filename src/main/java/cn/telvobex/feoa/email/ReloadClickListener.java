/*
 * Click handler on the email detail screen that opens the reply panel, passing "0" to
 * showReplyPanel.
 */
package cn.telvobex.feoa.email;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final EmailDetailActivity emailDetailActivity;

	ReloadClickListener(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		EmailDetailActivity.showReplyPanel(emailDetailActivity, "0");
	}
}
