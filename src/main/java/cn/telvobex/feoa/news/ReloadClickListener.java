/*
 * Retries the detail request when the error text is tapped, hiding the text and reusing the
 * activity's stored news id, request type and message id.
 */
package cn.telvobex.feoa.news;

import android.view.View;

/**
 * 错误提示点击后重新加载
 * 
 */
final class ReloadClickListener implements View.OnClickListener {

	final NewsDetailActivity activity;

	ReloadClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.errorText.setVisibility(View.GONE);
		activity.requestNewsDetail(activity.newsData.getId(), activity.requestType, activity.msgId);
	}

}
