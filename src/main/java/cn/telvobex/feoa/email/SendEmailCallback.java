/*
 * Handles the server reply to sending an email from the compose screen. The loading hint is closed
 * before anything else. On errorCode "0" it shows a toast and, only when requestType is "1" or
 * "3", broadcasts refreshListBroadcast; the screen then closes either way. A non-zero code shows a
 * different toast and keeps the screen open.
 */
package cn.telvobex.feoa.email;

import android.content.Intent;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ToastManager;

final class SendEmailCallback extends ResponseHandler<BaseResponse> {
	final NewEmailActivity newEmailActivity;

	SendEmailCallback(NewEmailActivity activity) {
		newEmailActivity = activity;
	}

	@Override
	public final void onResponse(Response<BaseResponse> response) {
		LoadingHint.close();
		super.onResponse(response);
		if ("0".equals(response.getRspContent().getErrorCode())) {
			ToastManager.show("\u64cd\u4f5c\u6210\u529f");
			if ("1".equals(newEmailActivity.requestType) || "3".equals(newEmailActivity.requestType)) {
				Intent intent = new Intent();
				intent.setAction("refreshListBroadcast");
				newEmailActivity.sendBroadcast(intent);
			}
			newEmailActivity.finish();
		} else {
			ToastManager.show("\u64cd\u4f5c\u5931\u8d25");
		}
	}

	/**
	 * On this path the toast comes before the superclass call.
	 */
	@Override
	public final void a(Throwable error, String content) {
		LoadingHint.close();
		ToastManager.show("\u64cd\u4f5c\u5931\u8d25");
		super.a(error, content);
	}
}
