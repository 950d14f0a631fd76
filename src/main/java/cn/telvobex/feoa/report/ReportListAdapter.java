package cn.telvobex.feoa.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.android.library.utility.ScreenUtil;
import cn.telvobex.android.protocol.model.ReportListItem;
import cn.telvobex.feoa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts a list of ReportListItem to rows built from the announcement item layout, showing only
 * each report's name. setItems swaps in the caller's list and notifies the view. getView recycles
 * rows through a ReportListViewHolder stored as the view's tag.
 */
public final class ReportListAdapter extends BaseAdapter {
	private Context context;
	private List<ReportListItem> items = new ArrayList<ReportListItem>();

	public ReportListAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy, so later edits to it show after
	 * the next notify.
	 */
	public final void setItems(List<ReportListItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		if (this.items == null) {
			return 0;
		} else {
			return this.items.size();
		}
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		ReportListViewHolder holder;
		// Size, padding and visibility are set only when a row is first inflated; recycled rows
		// keep them, and their views are reached through the holder.
		if (convertView == null) {
			holder = new ReportListViewHolder(this);
			convertView = inflater.inflate(R.layout.item_announcement, null);
			convertView.setMinimumHeight(ScreenUtil.dpToPx(60));
			holder.title = (TextView) convertView.findViewById(R.id.tv_item_announcement_title);
			holder.title.setTextSize(18);
			holder.title.setPadding(10, 0, 0, 0);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_announcement_item_icon);
			holder.icon.setVisibility(View.VISIBLE);
			// The time view is made visible at creation but is never given text here.
			convertView.findViewById(R.id.tv_item_announcement_time).setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ReportListViewHolder) convertView.getTag();
		}
		// The background is reset on every bind, so recycled rows look the same.
		convertView.setBackgroundResource(R.drawable.select_selector);
		ReportListItem item = this.items.get(position);
		// The icon is hidden for every non-null item, undoing the VISIBLE set at creation; a null
		// item leaves the row's text and icon as they were.
		if (item != null) {
			holder.title.setText(item.getReportName());
			holder.icon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
