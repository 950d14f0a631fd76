/*
 * Caches the five row views MeetingAdapter looks up once per inflated row.
 */
package cn.telvobex.feoa.meeting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	public TextView titleView;
	public TextView timeView;
	public TextView placeView;
	public TextView statusView;
	public ImageView iconView;
}
