/*
 * Sends the trace toggle for the open detail: a FormSendDoRequest of type
 * FormRequestTypeToggleState, carrying CollaborationDetailActivity.requestId. The loading hint is
 * shown first, and activity.sendCallback receives the reply.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.FormSendDoRequest;
import cn.telvobex.android.shared.utility.FormRequestType;
import cn.telvobex.android.shared.utility.ServerRequestUtils;

/**
 * 跟踪/取消跟踪: 由sendCallback切换按钮
 */
final class TraceClickListener implements View.OnClickListener {
	final CollaborationDetailActivity activity;

	TraceClickListener(CollaborationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		FormSendDoRequest request = new FormSendDoRequest();
		request.setRequestType(FormRequestType.FormRequestTypeToggleState);
		// requestId is a static field, shared by every detail screen instance.
		request.setId(CollaborationDetailActivity.requestId);
		LoadingHint.show(activity);
		ServerRequestUtils.sendRequest(request, activity.sendCallback);
	}
}
