/*
 * Follows the reply upload started by JoinSelectListener. Progress goes to the loading hint. A
 * success code finishes the detail screen with the chosen status, and any other code shows a
 * network error toast.
 */
package cn.telvobex.feoa.meeting;

import android.app.Activity;
import android.content.Intent;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.FileUploadHandler;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

final class MeetingReplyUploadHandler extends FileUploadHandler<BaseResponse> {

	final MeetingDetailActivity activity;
	
	MeetingReplyUploadHandler(final MeetingDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onProgress(int percent) {
		LoadingHint.setPercent(percent);
	}

	@Override
	public final void onResponse(Response<BaseResponse> response) {
		super.onResponse(response);
		LoadingHint.close();
		BaseResponse baseResponse = response.getRspContent();
		if ("0".equals(baseResponse.getErrorCode())) {
			Intent intent = new Intent();
			intent.putExtra("status", activity.replyStatus);
			// MeetingList.onActivityResult reads this status extra; it checks only that an intent
			// came back, not the result code.
			activity.setResult(Activity.RESULT_CANCELED, intent);
			activity.finish();
		} else {
			ToastManager.show(activity.getString(R.string.network_error));
		}
	}
	
}
