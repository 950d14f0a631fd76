/*
 * List adapter that shows trail entries as rows of sender, send time and content, reusing rows
 * through TrailViewHolder. The list arrives only through setTrails, so it must be set before the
 * list view asks for a count.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telvobex.android.protocol.model.TrailContent;
import cn.telvobex.feoa.R;

import java.util.List;

public final class TrailAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private List<TrailContent> trails;
	
	
	public TrailAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Does not notify the list view; a replaced list shows after the caller calls
	 * notifyDataSetChanged or the view lays out again.
	 */
	public final void setTrails(List<TrailContent> trails) {
		this.trails = trails;
	}

	public final int getCount() {
		// trails starts null, so this throws until setTrails has been called.
		return trails.size();
	}

	public final Object getItem(int position) {
		return trails.get(position);
	}

	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		TrailViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_collaboration_trail, null);
			holder = new TrailViewHolder();

			holder.sendTime = (TextView) convertView
					.findViewById(R.id.textViewSendTime);
			// The content label uses the editTextSuggestion id, the same id the reply layouts use,
			// and is read here as a TextView.
			holder.content = (TextView) convertView
					.findViewById(R.id.editTextSuggestion);
			holder.sender = (TextView) convertView
					.findViewById(R.id.textViewSender);

			convertView.setTag(holder);
		}
		holder = (TrailViewHolder) convertView.getTag();

		holder.sender.setText(this.trails.get(position).getSendUser());
		holder.sendTime.setText(this.trails.get(position).getSendTime());
		holder.content.setText(this.trails.get(position).getContent());

		return convertView;
	}
}
