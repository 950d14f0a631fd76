/*
 * Handles the reply to the trace toggle request in CollaborationDetailActivity. The loading hint
 * is hidden on every reply. Error code "0" flips isTrace and relabels traceButton; any other code
 * shows the reply's error message as a toast.
 */
package cn.telvobex.feoa.collaboration.activity;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

/**
 * 跟踪状态切换的结果: 成功时切换跟踪状态和按钮文字
 */
final class SendCallback extends ResponseHandler<BaseResponse> {
	final CollaborationDetailActivity activity;

	SendCallback(CollaborationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Response<BaseResponse> response) {
		super.onResponse(response);
		LoadingHint.hide();
		BaseResponse result = response.getRspContent();
		if ("0".equals(result.getErrorCode())) {
			// The flag is inverted locally, not read from the reply. For example, false becomes
			// true and the button then shows cancel_trace.
			activity.isTrace = !activity.isTrace;
			activity.traceButton.setText(activity.isTrace ? activity.getString(R.string.cancel_trace)
					: activity.getString(R.string.trace));
		} else {
			ToastManager.show(result.getErrorMessage());
		}
	}
}
