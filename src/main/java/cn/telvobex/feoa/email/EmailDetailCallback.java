/*
 * Handles the email-detail reply. When errorCode is "0", it hides the loading layout, closes the
 * loading hint and stores the response on the activity, and only then calls showDetail. Any other
 * errorCode, or a call to a(Throwable, String), leads to showLoadFailed instead.
 */
package cn.telvobex.feoa.email;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.EmailDetailResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;

final class EmailDetailCallback extends ResponseHandler<EmailDetailResponse> {
	final EmailDetailActivity activity;

	EmailDetailCallback(EmailDetailActivity emailDetailActivity) {
		activity = emailDetailActivity;
	}

	@Override
	public final void onResponse(Response<EmailDetailResponse> response) {
		super.onResponse(response);
		EmailDetailResponse emailDetailResponse = response.getRspContent();
		if ("0".equals(emailDetailResponse.getErrorCode())) {
			activity.loadingLayout.setVisibility(View.GONE);
			LoadingHint.close();
			activity.detail = emailDetailResponse;
			EmailDetailActivity.showDetail(activity);
		} else {
			EmailDetailActivity.showLoadFailed(activity);
		}
	}

	@Override
	public void a(Throwable throwable, String s) {
		super.a(throwable, s);
		EmailDetailActivity.showLoadFailed(activity);
	}
}
