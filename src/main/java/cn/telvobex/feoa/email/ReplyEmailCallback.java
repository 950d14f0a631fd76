/*
 * Handles the server reply to an email reply request. On errorCode "0" it hides the loading
 * layout, clears the pending attachment list and hides its count text, then shows a toast. Any
 * other code shows a different toast and keeps the attachments in place.
 */
package cn.telvobex.feoa.email;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ToastManager;

final class ReplyEmailCallback extends ResponseHandler<BaseResponse> {
	final EmailDetailActivity emailDetailActivity;

	ReplyEmailCallback(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}
	
	@Override
	public final void onResponse(Response<BaseResponse> response) {
		super.onResponse(response);
		LoadingHint.close();
		if ("0".equals(response.getRspContent().getErrorCode())) {
			emailDetailActivity.loadingLayout.setVisibility(View.GONE);
			emailDetailActivity.attachmentList.clear();
			emailDetailActivity.attachmentCountText.setVisibility(View.GONE);
			ToastManager.show("\u90ae\u4ef6\u56de\u590d\u6210\u529f");
		} else {
			ToastManager.show("\u90ae\u4ef6\u56de\u590d\u5931\u8d25");
		}
	}
}
