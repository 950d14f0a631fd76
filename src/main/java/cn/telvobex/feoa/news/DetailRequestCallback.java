/*
 * Applies the server reply for a news or announcement detail request to the NewsDetailActivity
 * that sent it, writing straight into that activity's package-visible fragments and error views.
 * On an error code of "0" it hides the error views, fills the header, hands over the attachments
 * or disables the middle tab when there are none, and loads the HTML body. Any other code shows
 * the error views instead. onResponse and the failure override both close the loading hint that
 * requestNewsDetail opened.
 */
package cn.telvobex.feoa.news;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.NewsDetailsResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.android.protocol.model.NotificationMessage;
import cn.telvobex.android.shared.utility.ResponseHandler;

import java.util.List;

/**
 * 获取公告/新闻详情回调
 */
final class DetailRequestCallback extends ResponseHandler<NewsDetailsResponse> {

	final NewsDetailActivity activity;

	DetailRequestCallback(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Response<NewsDetailsResponse> response) {
		super.onResponse(response);

		// Runs on every response, before the error code is checked, and again on failure.
		LoadingHint.close();

		NewsDetailsResponse body = response.getRspContent();
		// Comparing against the literal first means a null error code is treated as a failure
		// rather than throwing.
		if ("0".equals(body.getErrorCode())) {
			// 隐藏错误提示
			activity.errorLayout.setVisibility(View.GONE);
			activity.errorText.setVisibility(View.GONE);

			// The sender name gets a trailing space before it is passed to the header.
			activity.detailFragment.showContact(body.getTitle(), body.getSendUser() + " ", body.getSendTime(),
					body.getSendUserID());
			List<Attachment> attachments = body.getAttachments();
			// A null or empty list disables the header's middle tab, and the attachment fragment
			// is then never given a list.
			if (null == attachments || attachments.size() == 0) {
				activity.detailFragment.disableMiddleTab();
			} else {
				activity.attachmentFragment.setAttachments(attachments);
			}
			activity.contentFragment.loadHtml(body.getContent());
		} else {
			// Only code -95 replaces the error text with the server message and turns off its
			// click, so ReloadClickListener cannot retry; other codes keep the existing text and
			// stay retryable.
			if ("-95".equals(body.getErrorCode())) {
				activity.errorText.setText(body.getErrorMessage());
				activity.errorText.setClickable(false);
			}
			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.errorText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void a(String response) {

		try {
			// notification is inherited from ResponseHandler and is set before super.a runs.
			// This path does not show the error layout.
			notification = (NotificationMessage) activity.getIntent().getSerializableExtra("notificationMessage");
		} catch (Exception e) {
			// A failed read or cast is only printed, and super.a still runs with notification left
			// as it was.
			e.printStackTrace();
		}

		super.a(response);
	}

	@Override
	public final void a(Throwable e, String errorMessage) {
		// 显示错误提示
		activity.errorLayout.setVisibility(View.VISIBLE);
		activity.errorText.setVisibility(View.VISIBLE);
		LoadingHint.close();
		super.a(e, errorMessage);
	}
}
