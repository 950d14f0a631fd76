/*
 * Tracks an upload sent with a reply. Progress percentages feed the loading hint. On a response
 * the hint closes, and the server's error code picks between the success path and a failure toast.
 */
package cn.telvobex.feoa.collaboration.view;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.FileUploadHandler;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

final class AttachmentUploadHandler extends FileUploadHandler<BaseResponse> {
	final CollaborationReplyFragment fragment;

	AttachmentUploadHandler(CollaborationReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onProgress(int percent) {
		super.onProgress(percent);
		LoadingHint.setPercent(percent);
	}

	@Override
	public final void onResponse(Response<BaseResponse> response) {
		super.onResponse(response);
		LoadingHint.close();
		BaseResponse submitResponse = response.getRspContent();
		// Only the code "0" counts as success; the fragment then clears its input and appends the
		// reply locally. Comparing on the literal means a null code falls through to the failure
		// toast.
		if ("0".equals(submitResponse.getErrorCode())) {
			ToastManager.show(fragment.getString(R.string.reply_success));
			fragment.setInputCleared();
			fragment.appendLocalReply();
			return;
		}
		ToastManager.show(fragment.getString(R.string.reply_fail));
	}
}
