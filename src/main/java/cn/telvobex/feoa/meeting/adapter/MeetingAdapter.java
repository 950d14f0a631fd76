/*
 * Adapts a list of Meeting beans to list rows, one inflated meeting_list_item per meeting.
 * setMeetings replaces the backing list and addMeetings appends to it, and both invalidate any
 * attached view. getCount then sizes the list, and getView fills each row's title, time, place and
 * a colored status label. Row views are cached in a ViewHolder kept as the row's tag, so recycled
 * rows skip the findViewById lookups.
 */
package cn.telvobex.feoa.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.meeting.bean.Meeting;

import java.util.ArrayList;

/**
 * 会议列表的适配器
 */
public final class MeetingAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds the caller's list itself, not a copy, so addMeetings and outside changes act on the
	 * same object; null until setMeetings gets a non-null list.
	 */
	private ArrayList<Meeting> meetings;

	public MeetingAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 获取数据
	 */
	public final ArrayList<Meeting> getMeetings() {
		return meetings;
	}

	/**
	 * 设置数据
	 */
	public final void setMeetings(ArrayList<Meeting> meetings) {
		// A null argument is ignored: the current list stays and no notify is sent.
		if (meetings != null) {
			this.meetings = meetings;
			notifyDataSetInvalidated();
		}
	}

	/**
	 * 添加数据
	 */
	public final void addMeetings(ArrayList<Meeting> meetings) {
		if (meetings != null) {
			// Appends into the list passed earlier to setMeetings, so that list must already be
			// set.
			this.meetings.addAll(meetings);
			notifyDataSetInvalidated();
		}
	}

	@Override
	public final int getCount() {
		// Zero rows until a list is set.
		return meetings != null ? meetings.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Rows are not exposed as items; read them by position through getMeetings().
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();

		// Only a freshly inflated row has its views looked up and stored as its tag; a recycled
		// convertView already carries its holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.meeting_list_item, null);
			holder.titleView = ((TextView) convertView.findViewById(R.id.title)); 
			holder.timeView = ((TextView) convertView.findViewById(R.id.time));
			holder.placeView = ((TextView) convertView.findViewById(R.id.place));
			holder.statusView = ((TextView) convertView.findViewById(R.id.status)); 
			holder.iconView = ((ImageView) convertView.findViewById(R.id.icon_idea)); 
			convertView.setTag(holder);
		}
		// Reading the holder back from the tag works for fresh and recycled rows alike.
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		convertView.setBackgroundResource(R.drawable.layout_shape_bg);
		viewHolder.titleView.setText(meetings.get(position).getTitle());
		viewHolder.timeView.setText(meetings.get(position).getTime());
		viewHolder.placeView.setText(meetings.get(position).getPlace());
		// Every row hides the icon and shows the status, undoing whatever a recycled row showed
		// before.
		viewHolder.iconView.setVisibility(View.GONE);

		viewHolder.statusView.setVisibility(View.VISIBLE);
		
		// Status codes are compared as strings: "1", "2", "3" and "0" each pick their own color
		// and text, and any other value falls to the unknown label, e.g. "5" shows
		// meeting_list_status_notice_unknow in 0xFF000000, the same color as "0".
		final String status = meetings.get(position).getStatus(); 
		if(status.equals("1")){
			viewHolder.statusView.setTextColor(0xFF29992A);
			viewHolder.statusView.setText(context.getString(R.string.meeting_status_notifications_in_receive));
		}else if(status.equals("2")){
			viewHolder.statusView.setTextColor(0xFFFF0000);
			viewHolder.statusView.setText(context.getString(R.string.meeting_status_notice_reject));
		}else if(status.equals("3")){
			viewHolder.statusView.setTextColor(0xFFFF8000);
			viewHolder.statusView.setText(context.getString(R.string.meeting_status_leave_in_approval));
		}else if(status.equals("0")){
			viewHolder.statusView.setTextColor(0xFF000000);
			viewHolder.statusView.setText(context.getString(R.string.meeting_state_meeting_call));
		}else{
			
			viewHolder.statusView.setTextColor(0xFF000000);
			viewHolder.statusView.setText(context.getString(R.string.meeting_list_status_notice_unknow));
			
		}
		
		return convertView;
	}
}
