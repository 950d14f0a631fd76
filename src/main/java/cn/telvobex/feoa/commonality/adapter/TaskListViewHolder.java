/*
 * Holds the three text views of one task row for reuse by TaskListAdapter.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.widget.TextView;

final class TaskListViewHolder {

	TextView titleView;
	
	TextView subtitleView;
	
	TextView detailView;
	
}
