/*
 * Handles the collaboration details request. On error code "0" it stores the details on the
 * activity, merges the supplementary attachments and then loads the body content. Any other code,
 * or a transport failure, ends in showLoadFailed.
 */
package cn.telvobex.feoa.collaboration.activity;

import cn.telvobex.android.protocol.entity.CollaborationDetailsResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;

/**
 * 详情返回: 合并补充内容的附件, 再取正文; 失败时显示可点击重试的提示
 */
final class DetailsCallback extends ResponseHandler<CollaborationDetailsResponse> {
	final CollaborationDetailActivity activity;

	DetailsCallback(CollaborationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Response<CollaborationDetailsResponse> response) {
		// The base handler runs first, before this class inspects the content.
		super.onResponse(response);
		CollaborationDetailsResponse details = response.getRspContent();
		// A null or any other error code counts as a failure, because the literal comes first in
		// the equals call.
		if ("0".equals(details.getErrorCode())) {
			activity.detailsResponse = details;
			// Attachments are merged before the content loads, so the content step sees the merged
			// details.
			CollaborationDetailActivity.mergeSupplyAttachments(activity);
			CollaborationDetailActivity.loadContent(activity);
		} else {
			// -95: the item is gone, so the server's message is shown and retrying is off.
			if ("-95".equals(details.getErrorCode())) {
				activity.loadingTextView.setText(details.getErrorMessage());
				activity.loadingTextView.setClickable(false);
			}
			CollaborationDetailActivity.showLoadFailed(activity);
		}
	}

	@Override
	public final void a(Throwable error, String content) {
		// Failure callback of the base handler; the base handling runs before the failure view is
		// shown.
		super.a(error, content);
		CollaborationDetailActivity.showLoadFailed(activity);
	}
}
