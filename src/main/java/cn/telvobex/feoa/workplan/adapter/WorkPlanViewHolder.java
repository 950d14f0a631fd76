/*
 * Caches the five views of one work plan row, kept as the row's tag.
 */
package cn.telvobex.feoa.workplan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class WorkPlanViewHolder {
	public TextView  titleView;
	public TextView  sendTimeView;
	public ImageView flagView;
	public TextView  senderView;
	public ImageView statusView;
}
