/*
 * Tapping the error view hides it and repeats the detail load with the stored ids; the response
 * decides whether it shows again.
 */
package cn.telvobex.feoa.meeting;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final MeetingDetailActivity activity;
	
	RetryClickListener(final MeetingDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.errorView.setVisibility(View.GONE);
		activity.loadMeetingDetail(activity.meetingId, activity.msgId);
	}

}
