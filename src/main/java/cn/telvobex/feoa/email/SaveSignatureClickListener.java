/*
 * Takes the text from the reply edit box, appends the email_reply_signature string resource and
 * stores the result in replyContent. It then removes the popup layout and calls submitReply, after
 * replyContent has already been assigned.
 */
package cn.telvobex.feoa.email;

import android.view.View;

import cn.telvobex.feoa.R;

final class SaveSignatureClickListener implements View.OnClickListener {
	final EmailDetailActivity emailDetailActivity;

	SaveSignatureClickListener(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		emailDetailActivity.replyContent = emailDetailActivity.replyEdit.getText().toString();
		emailDetailActivity.replyContent = emailDetailActivity.replyContent + emailDetailActivity.getString(R.string.email_reply_signature);
		emailDetailActivity.windowManager.removeView(emailDetailActivity.popupLayout);
		EmailDetailActivity.submitReply(emailDetailActivity);
	}
}
