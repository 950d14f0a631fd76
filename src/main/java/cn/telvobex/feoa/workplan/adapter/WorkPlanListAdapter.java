/*
 * Holds and draws the work plan rows of the activity's list. setItems replaces the list,
 * appendItems adds another page and drops a repeated boundary row, and markAsRead changes one
 * plan's read flag. Rows whose read field is true collapse to one line; other rows show title,
 * send time, sender and a status icon driven by the read flag.
 */
package cn.telvobex.feoa.workplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.workplan.model.WorkPlanItem;

import java.util.ArrayList;

public final class WorkPlanListAdapter extends BaseAdapter { 
	private ArrayList<WorkPlanItem> items;
	private Context context;

	public WorkPlanListAdapter(Context context) {
		items = new ArrayList<WorkPlanItem>();
		this.context = context;
	}

	/**
	 * Returns the held list itself, not a copy, so callers share its contents.
	 */
	public final ArrayList<WorkPlanItem> getItems() {
		return items;
	}

	/**
	 * Scans in order and updates only the first item whose planId matches, setting its read flag
	 * to "1"; a null or unknown id changes nothing and triggers no redraw.
	 */
	public final void markAsRead(String planId) {
		if (planId != null) {
			int len = items.size();
			int i = 0;

			while (true) {
				if (i < len) {
					if (planId.equals(items.get(i).getPlanId())) {
						items.get(i).setReadFlag("1");
						notifyDataSetInvalidated();
						break;
					}
					++i;
					continue;
				}

				break;
			}
		}
	}

	public final void setItems(ArrayList<WorkPlanItem> items) { 
		// A null list is ignored and the previous rows stay; otherwise the given list is held by
		// reference.
		if (items != null){
		this.items = items;
		notifyDataSetInvalidated();
		}
	}

	/**
	 * If the last current row and the first new row share a sortKey, that new row is removed from
	 * the caller's list before appending: rows ending in key K plus a page starting with K keep
	 * one K.
	 */
	public final void appendItems(ArrayList<WorkPlanItem> moreItems) {
		if (items.size() != 0) {
			WorkPlanItem item = items.get(items.size() - 1);
			String sortKey = item.getSortKey();
			if (moreItems != null && moreItems.size() != 0) {
				WorkPlanItem item2 = moreItems.get(0);
				if (sortKey.equals(item2.getSortKey())) {
					moreItems.remove(0);
				}
				items.addAll(moreItems);
			}
		} else {
			items.addAll(moreItems);
		}

		notifyDataSetInvalidated();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		WorkPlanViewHolder holder = null;

		// A recycled view whose status icon is hidden is not reused; a new row is inflated
		// instead.
		if (convertView == null || ((WorkPlanViewHolder) convertView.getTag()).statusView.getVisibility() == View.GONE) {
			holder = new WorkPlanViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.im_grid_user_item, null);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.collborate_im_item_name_view);
			holder.sendTimeView = (TextView) convertView.findViewById(R.id.collborate_im_item_subtitle_view);
			holder.senderView = (TextView) convertView.findViewById(R.id.collborate_im_item_detail_view);
			holder.statusView = (ImageView) convertView.findViewById(R.id.collborate_im_item_imageview);
			holder.flagView = (ImageView) convertView.findViewById(R.id.collborate_im_item_icon_view);
			
			convertView.setTag(holder);
		} 
		else { // convertView != null
			holder = (WorkPlanViewHolder) convertView.getTag();
		}

		// Read rows show only the sortKey, in the title view.
		if (items.get(position).isRead() == true) {
			convertView.setBackgroundResource(R.drawable.fe_feoa_item_read);
			
			holder.titleView.setText(items.get(position).getSortKey());
			holder.statusView.setVisibility(View.GONE); // ( Planid,self.isRead,title,sendtime,sendUser,sortKey,readflag)
			holder.flagView.setVisibility(View.GONE);
			holder.sendTimeView.setVisibility(View.GONE);
			holder.senderView.setVisibility(View.GONE);
		} 
		else {
			convertView.setBackgroundResource(R.drawable.fe_feoa_item_unread);
			holder.titleView.setText(items.get(position).getTitle());
			holder.sendTimeView.setText(items.get(position).getSendTime());
			holder.senderView.setText(items.get(position).getSender());
			holder.flagView.setVisibility(View.GONE);
			holder.sendTimeView.setVisibility(View.VISIBLE);
			holder.senderView.setVisibility(View.VISIBLE);
			
			
			// A read flag of "0" hides the status icon and "1" shows it; any other value leaves it
			// as inflated or recycled.
			String readFlag = items.get(position).getReadFlag();
			if ("0".equals(readFlag)) {
				holder.statusView.setVisibility(View.GONE);
			} 
			else if ("1".equals(readFlag)) {
				holder.statusView.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
