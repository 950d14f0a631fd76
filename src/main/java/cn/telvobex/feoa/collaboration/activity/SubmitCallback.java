/*
 * Handles the body page fetch for CollaborationDetailActivity. The one-String override of a writes
 * content into detailsResponse and calls showDetails; the two-argument override calls
 * showLoadFailed instead.
 */
package cn.telvobex.feoa.collaboration.activity;

import cn.telvobex.android.shared.utility.BaseHandler;

/**
 * 正文返回: 正文页面代替正文地址, 再显示详情
 */
final class SubmitCallback extends BaseHandler {
	final CollaborationDetailActivity activity;

	SubmitCallback(CollaborationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(String content) {
		super.a(content);
		// detailsResponse must already be set here, because content is written into it.
		activity.detailsResponse.setContent(content);
		CollaborationDetailActivity.showDetails(activity);
	}

	@Override
	public final void a(Throwable error, String content) {
		super.a(error, content);
		CollaborationDetailActivity.showLoadFailed(activity);
	}
}
