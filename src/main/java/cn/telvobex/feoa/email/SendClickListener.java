/*
 * Sends the email. A draft's requestType "2" is turned into "0" first, so sending does not just
 * save the draft again, while a forward's "1" is kept.
 */
package cn.telvobex.feoa.email;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
	final NewEmailActivity activity;

	SendClickListener(NewEmailActivity newEmailActivity) {
		activity = newEmailActivity;
	}

	@Override
	public final void onClick(View view) {
		if ("2".equals(activity.requestType)) {
			activity.requestType = "0";
		}
		activity.submitEmail();
	}
}
