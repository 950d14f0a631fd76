/*
 * Handles the server reply to an email deletion request from the detail screen. On errorCode "0"
 * it hides the loading layout, shows a toast, broadcasts the refreshListBroadcast action and
 * closes the detail screen. Any other code shows a different toast and leaves the screen open.
 */
package cn.telvobex.feoa.email;

import android.content.Intent;
import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ToastManager;

final class DeleteEmailCallback extends ResponseHandler<BaseResponse> {
	
	final EmailDetailActivity emailDetailActivity;

	DeleteEmailCallback(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}

	@Override
	public final void onResponse(Response<BaseResponse> response) {
		super.onResponse(response);
		LoadingHint.close();
		if ("0".equals(response.getRspContent().getErrorCode())) {
			emailDetailActivity.loadingLayout.setVisibility(View.GONE);
			ToastManager.show("\u90ae\u4ef6\u5df2\u5220\u9664");
			Intent intent = new Intent();
			intent.setAction("refreshListBroadcast");
			emailDetailActivity.sendBroadcast(intent);
			emailDetailActivity.finish();
		} else {
			ToastManager.show("\u90ae\u4ef6\u5220\u9664\u5931\u8d25");
		}
	}

	/**
	 * The loading hint is closed on this path too, and the same toast is shown as for a non-zero
	 * error code.
	 */
	@Override
	public final void a(Throwable error, String content) {
		super.a(error, content);
		LoadingHint.close();
		ToastManager.show("\u90ae\u4ef6\u5220\u9664\u5931\u8d25");
	}
}
