/*
 * Shows the attendance popup anchored at the tapped title icon; does nothing until a successful
 * load has built it.
 */
package cn.telvobex.feoa.meeting;

import android.view.View;

final class ShowPopupClickListener implements View.OnClickListener {

	final MeetingDetailActivity activity;

	ShowPopupClickListener(final MeetingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.detailPopup != null) {
			activity.detailPopup.showAtAnchor(v);
		}
	}

}
