/*
 * Adapts a ListBean of ListItemBean rows for a list view that draws two kinds of row: month
 * headers and history entries. setData swaps in the bean's whole item list and tells the view to
 * redraw. getCount and getItem read from that list. getView reuses or inflates one row layout and
 * shows or hides its parts according to the item's month-header flag.
 */
package cn.telvobex.feoa.location;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.adapter.AbstractDataAdapter;
import cn.telvobex.feoa.commonality.bean.ListBean;
import cn.telvobex.feoa.commonality.bean.ListItemBean;

import java.util.List;

public final class LocationHistoryAdapter extends AbstractDataAdapter {
	private Context context;
	private List<ListItemBean> items;

	public LocationHistoryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public final void setData(ListBean data) {
		// A null bean clears the list, so getCount reports zero, and the view is still told to
		// redraw.
		if (data == null) {
			items = null;
			notifyDataSetChanged();
			return;
		}
		items = data.getItems();
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Reporting zero for a missing list lets the view draw an empty list before any data
		// arrives.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an id only holds while the list stays the same.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a given convertView keeps its layout and whatever its previous
		// item left in it; both branches below set the visibility of the month title, the body
		// block and the time so that nothing from the old item shows through.
		if (convertView == null)
			convertView = View.inflate(context, R.layout.schedule_list_item, null);

		ListItemBean item = (ListItemBean) getItem(position);
		TextView dateLable = (TextView) convertView.findViewById(R.id.schedule_datecode);
		TextView historyTime = (TextView) convertView.findViewById(R.id.histroy_time);
		TextView historyMonth = (TextView) convertView.findViewById(R.id.list_month);
		TextView historyContent = (TextView) convertView.findViewById(R.id.connect);
		TextView historyAddress = (TextView) convertView.findViewById(R.id.address);
		LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.listitem);
		// Header rows hide the body block and the time and use the first date background. Entry
		// rows hide the month title, fill content, address and time, and use the second
		// background.
		if (true==item.isMonthHeader()) {
			historyMonth.setVisibility(View.VISIBLE);
			// 标题项只带所在月的年和月(见 ListPageDataCallback): "2024" 和 "05" 显示为 "2024年05月".
			historyMonth.setText(item.getYear() + "年" + item.getMonth() + "月");
			linearLayout.setVisibility(View.GONE);
			dateLable.setBackgroundResource(R.drawable.schedule_date_bg);
			// The month number goes into the date label.
			dateLable.setText(item.getMonth());
			historyTime.setVisibility(View.INVISIBLE);
		} else {
			historyMonth.setVisibility(View.GONE);
			linearLayout.setVisibility(View.VISIBLE);
			historyContent.setText(item.getContent());
			historyAddress.setText(item.getAddress());
			dateLable.setBackgroundResource(R.drawable.schedule_date_bg2);
			// Clearing the label matters because a recycled header row would otherwise still show
			// its month number.
			dateLable.setText("");
			historyTime.setVisibility(View.VISIBLE);
			historyTime.setText(item.getTime());
		}
		return convertView;
	}
}
