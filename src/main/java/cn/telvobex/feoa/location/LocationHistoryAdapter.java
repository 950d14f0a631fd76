package cn.telvobex.feoa.location;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.adapter.AbstractDataAdapter;
import cn.telvobex.feoa.commonality.bean.ListDataBean;
import cn.telvobex.feoa.commonality.bean.ListItemBean;

import java.util.List;

/**
 * Location history list. Month header rows show a month title and day, and other rows show
 * content, address and time.
 */
public final class LocationHistoryAdapter extends AbstractDataAdapter {
	private Context context;
	private List<ListItemBean> items;

	public LocationHistoryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public final void setData(ListDataBean data) {
		// Null data empties the list, and getCount then returns 0.
		if (data == null) {
			items = null;
			return;
		}
		items = data.getItems();
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Only called for positions below getCount, so items is non-null here.
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(context, R.layout.schedule_list_item, null);

		ListItemBean item = (ListItemBean) getItem(position);
		TextView dateLable = (TextView) convertView.findViewById(R.id.schedule_datecode);
		TextView historyTime = (TextView) convertView.findViewById(R.id.histroy_time);
		TextView historyMonth = (TextView) convertView.findViewById(R.id.list_month);
		TextView historyContent = (TextView) convertView.findViewById(R.id.connect);
		TextView historyAddress = (TextView) convertView.findViewById(R.id.address);
		LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.listitem);
		if (true==item.isMonthHeader()) {
			historyMonth.setVisibility(View.VISIBLE);
			// Everything before the last '-' has '-' replaced by '年', then "月" is added.
			// "YYYY-MM-DD" becomes "YYYY年MM月".
			historyMonth.setText(item.getDate().substring(0, item.getDate().lastIndexOf('-'))
					.replace('-', '年') + "月 " + item.getMonthInfo());
			linearLayout.setVisibility(View.GONE);
			dateLable.setBackgroundResource(R.drawable.schedule_date_bg);
			// Shows the text after the last '-', which is the day part.
			dateLable.setText(item.getDate().substring(item.getDate().lastIndexOf("-") + 1));
			historyTime.setVisibility(View.INVISIBLE);
		} else {
			historyMonth.setVisibility(View.GONE);
			linearLayout.setVisibility(View.VISIBLE);
			historyContent.setText(item.getContent());
			historyAddress.setText(item.getAddress());
			dateLable.setBackgroundResource(R.drawable.schedule_date_bg2);
			// Clears the day text that a header row may have left in this reused view.
			dateLable.setText("");
			historyTime.setVisibility(View.VISIBLE);
			historyTime.setText(item.getTime());
		}
		return convertView;
	}
}
