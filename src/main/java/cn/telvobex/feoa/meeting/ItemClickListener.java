/*
 * Opens the detail screen for a tapped meeting row and passes that meeting's id under the detail
 * activity's extra key.
 */
package cn.telvobex.feoa.meeting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {

	final MeetingList list;
	
	ItemClickListener(final MeetingList list) {
		this.list = list;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Remembered so MeetingList.onActivityResult can update the status of this same row when
		// the detail screen returns.
		list.selectedPosition = position;
		Intent intent = new Intent();
		intent.putExtra(MeetingDetailActivity.meetingIdExtra, list.adapter.getMeetings().get(position).getId());
		intent.setClass(list.getApplicationContext(), MeetingDetailActivity.class);
		list.startActivityForResult(intent, 0);
	}

}
