/*
 * Builds and submits the meeting reply once the status dialog hands over its text and any attached
 * file ids. It creates a fresh annex id and links the files to that id through a query condition.
 * It then wraps the reply fields in a request payload and gives it to an attachment submitter,
 * which reports progress and the result to MeetingReplyUploadHandler.
 */
package cn.telvobex.feoa.meeting;

import cn.telvobex.android.protocol.entity.MeetingReplyRequest;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.QueryCondition;
import cn.telvobex.android.protocol.entity.base.RequestPayload;
import cn.telvobex.android.shared.utility.FileUploadHandler;
import cn.telvobex.feoa.collaboration.view.ReplySubmitCallback;
import cn.telvobex.feoa.commonality.manager.AttachmentSubmitter;

import java.util.ArrayList;
import java.util.UUID;

final class JoinSelectListener implements ReplySubmitCallback {

	final MeetingDetailActivity activity;
	
	JoinSelectListener(final MeetingDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSubmit(ArrayList<String> fileIds, String repliedContent) {
		// A new id on every submit, so each attempt groups its files under its own annex; the same
		// id goes into the query and the reply.
		activity.annexId = UUID.randomUUID().toString();
		RequestPayload payload = new RequestPayload();
		// With no files the payload carries no query, but the reply still names the new annex id.
		if (fileIds != null && fileIds.size() > 0) {
			QueryCondition queryCondition = new QueryCondition();
			queryCondition.setText(activity.annexId);
			queryCondition.setIncludeTerms(fileIds);
			payload.setQuery(queryCondition);
		}

		MeetingReplyRequest meetingReplyRequest = new MeetingReplyRequest();
		// Needs meetingInfo, which is set only after a detail response; the status is whichever of
		// the three buttons opened the dialog.
		meetingReplyRequest.setMeetingId(activity.meetingInfo.getMeeting_join_id());
		meetingReplyRequest.setMeetingStatus(activity.replyStatus);
		meetingReplyRequest.setMeetingContent(repliedContent);
		meetingReplyRequest.setMeetingAnnex(activity.annexId);
		meetingReplyRequest.setRequestType("10");
		payload.setContent(meetingReplyRequest);
		FileUploadHandler<BaseResponse> callback = new MeetingReplyUploadHandler(activity);
		AttachmentSubmitter submitter = new AttachmentSubmitter(activity);
		submitter.upload(payload, callback);
	}

}
