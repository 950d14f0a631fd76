/*
 * Consider button handler: stores reply status "3" on the detail activity and opens the status
 * dialog with that code.
 */
package cn.telvobex.feoa.meeting;

import android.view.View;

final class ConsiderClickListener implements View.OnClickListener {

	final MeetingDetailActivity activity;
	
	ConsiderClickListener(final MeetingDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.replyStatus = "3";
		activity.statusDialog.show(activity.replyStatus);
	}

}
