/*
 * Retry handler for the failed-load message: it hides the message and requests the details again.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.view.View;

/**
 * 点击加载失败的提示重新载入详情
 */
final class LoadingClickListener implements View.OnClickListener {
	final CollaborationDetailActivity activity;

	LoadingClickListener(CollaborationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.loadingTextView.setVisibility(View.GONE);
		// The message is hidden first, so it stays hidden while the new request runs.
		activity.loadDetails();
	}
}
