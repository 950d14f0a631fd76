/*
 * Default response handler for AttachmentSubmitter: it mirrors upload progress in the loading hint
 * and, on a successful submit, notifies the lists and moves to the target screen.
 */
package cn.telvobex.feoa.commonality.manager;

import android.content.Intent;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.FileUploadHandler;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.FEWorkMainActivity;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.activity.CollaborationListActivity;

final class SubmitResponseHandler extends FileUploadHandler<BaseResponse> {
	final AttachmentSubmitter submitter;
	SubmitResponseHandler(AttachmentSubmitter submitter) {
		this.submitter = submitter;
	}

	@Override
	public void onProgress(int progress) {
		super.onProgress(progress);
		LoadingHint.setPercent(progress);
	}

	@Override
	public void parseUploadResult(String response, RequestContent request) {
		super.parseUploadResult(response, request);
	}

	@Override
	public void onResponse(Response<BaseResponse> response) {
		// Error code "0" counts as success; any other code shows the server's error message. In
		// both cases the base handler's onResponse is called last.
		BaseResponse respContent = response.getRspContent();
		String errorCode = respContent.getErrorCode();
		String errorMessage = respContent.getErrorMessage();

		if ("0".equals(errorCode)) {
			ToastManager.show(submitter.context.getString(R.string.fe_submit_success));
			LoadingHint.close();

			if (submitter.activityClass != null) {
				// One delete broadcast per list type is sent only when the target is
				// FEMainActivity (compared by class name); each broadcast carries its type as the
				// refresh extra.
				if ("cn.telvobex.feoa.FEMainActivity".equals(submitter.activityClass.getName())
						&& submitter.requestTypes != null) {
					int size = submitter.requestTypes.size();
					for (int i = 0; i < size; i++) {
						Intent intent = new Intent(
								CollaborationListActivity.ACTION_DELETE_ITEM);
						intent.putExtra(
								CollaborationListActivity.EXTRA_REFRESH_LIST_TYPE,
								submitter.requestTypes.get(i));
						submitter.context.sendBroadcast(intent);
					}
				}
				// toWorkMain, fixed when the submitter was built, overrides the target. With
				// CLEAR_TOP and SINGLE_TOP, an existing instance in the task is brought forward
				// and the activities above it are finished.
				if (submitter.toWorkMain) {
					Intent intent = new Intent(submitter.context,
							FEWorkMainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					submitter.context.startActivity(intent);
				} else {
					Intent intent = new Intent(submitter.context,
							submitter.activityClass);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					submitter.context.startActivity(intent);
				}

				// Runs only when a target class was set.
				submitter.app.setRefreshRequired(false);
			}
		} else {
			ToastManager.show(errorMessage);
		}
		super.onResponse(response);
	}

	@Override
	public void a(Throwable ex, String arg1) {
		LoadingHint.close();
		super.a(ex, arg1);
	}
}
