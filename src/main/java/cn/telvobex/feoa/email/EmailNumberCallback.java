/*
 * Writes the inbox, outbox and draft counts from the reply into titles 0, 1 and 2 of the
 * activity's adapter; for example, an inbox count of 5 gives "邮件收件箱（5）". A non-zero errorCode, and
 * the empty a(Throwable, String), both leave the titles unchanged.
 */
package cn.telvobex.feoa.email;

import cn.telvobex.android.protocol.entity.EmailNumberResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;

final class EmailNumberCallback extends ResponseHandler<EmailNumberResponse> {
	final EmailActivity activity;

	EmailNumberCallback(EmailActivity emailActivity) {
		activity = emailActivity;
	}

	@Override
	public final void onResponse(Response<EmailNumberResponse> response) {
		super.onResponse(response);
		EmailNumberResponse rspContent = response.getRspContent();
		if ("0".equals(rspContent.getErrorCode())) {
			activity.adapter.setTitle(0, (new StringBuilder("邮件收件箱（")).append(rspContent.getInboxNums()).append("）").toString());
			activity.adapter.setTitle(1, (new StringBuilder("邮件发件箱（")).append(rspContent.getOutboxNums()).append("）").toString());
			activity.adapter.setTitle(2, (new StringBuilder("邮件草稿箱（")).append(rspContent.getDraftNums()).append("）").toString());
		}
	}

	@Override
	public void a(Throwable throwable, String s) {
	}
}
