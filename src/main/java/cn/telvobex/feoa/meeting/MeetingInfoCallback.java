/*
 * Applies the meeting detail response to MeetingDetailActivity. Error code "0" hides the loading
 * and error views, fills the header, attachments and replies, starts the body text request and
 * builds the attendance popup. Any other code leaves the error view showing; "-95" also shows the
 * server message and makes the error view stop reacting to taps. A failed request shows the error
 * view as well.
 */
package cn.telvobex.feoa.meeting;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.MeetingInfoResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.NotificationMessage;
import cn.telvobex.android.shared.utility.ReplyType;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;

final class MeetingInfoCallback extends ResponseHandler<MeetingInfoResponse> {

	final MeetingDetailActivity activity;
	
	MeetingInfoCallback(final MeetingDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResponse(Response<MeetingInfoResponse> response) {
		super.onResponse(response);
		// Stored before the error check, so an error response replaces an earlier good one.
		activity.meetingInfo = response.getRspContent();
		if ("0".equals(activity.meetingInfo.getErrorCode())) {
			activity.loadingLayout.setVisibility(View.GONE);
			activity.errorView.setVisibility(View.GONE);
			// Buttons appear only for status "0" outside collaboration; for example, status "1"
			// hides them.
			if ("0".equals(activity.meetingInfo.getMeetingStatus()) && !activity.isFromCollaboration) {
				activity.actionLayout.setVisibility(View.VISIBLE);
			} else {
				activity.actionLayout.setVisibility(View.GONE);
			}
			activity.headerView.showContact(activity.meetingInfo.getTitle(),
					activity.meetingInfo.getSendUser(), activity.meetingInfo.getSendTime(),
					activity.meetingInfo.getSendUserID());
			// 填充附件数据
			if (activity.meetingInfo.getAttachments() != null && activity.meetingInfo.getAttachments().size() > 0) {
				activity.attachmentView.setAttachments(activity.meetingInfo.getAttachments());
			} else {
				activity.headerView.disableMiddleTab();
			}
			// 填充回复列表数据
			if (activity.meetingInfo.getReplies() != null && activity.meetingInfo.getReplies().size() > 0) {
				activity.replyFragment.showReplies(activity.meetingInfo.getId(),
						!activity.isFromCollaboration, activity.meetingInfo.getReplies(), false, ReplyType.ReplyTypeMeeting);
			} else {
				activity.headerView.disableBottomTab();
			}

			// 异步加载正文文本
			ServerRequestUtils.postToServer(ServerRequestUtils.getBaseUrl() + activity.meetingInfo.getContent(),
					new com.a.a.a.i(), activity.textCallback);
			// The popup and the title icon are set up again on every successful load, retries
			// included.
			activity.buildAttendancePopup();
			activity.titleBar.showFourthRightIcon(new ShowPopupClickListener(activity));
		} else {
			if ("-95".equals(activity.meetingInfo.getErrorCode())) {
				activity.errorView.setText(activity.meetingInfo.getErrorMessage());
				// Only "-95" turns retry off; with other error codes the error view keeps
				// RetryClickListener active.
				activity.errorView.setClickable(false);
			}
			LoadingHint.close();
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.errorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void a(String fileName) {
		try {
			// Puts the notificationMessage extra into the inherited notification field before the
			// base method runs; a value of the wrong type is printed and ignored.
			notification = (NotificationMessage) activity.getIntent().getSerializableExtra("notificationMessage");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.a(fileName);
	}

	@Override
	public final void a(Throwable error, String content) {
		super.a(error, content);
		LoadingHint.close();
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.errorView.setVisibility(View.VISIBLE);
	}

}
