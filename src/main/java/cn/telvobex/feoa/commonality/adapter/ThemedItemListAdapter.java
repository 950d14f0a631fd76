/*
 * Shows ListItemBean items as cells with alternating colored backgrounds and a title and detail
 * text, for list-based screens. A recycled view is reused when given. When setItemHeight has set a
 * non-zero height, each cell's height becomes that height divided by the column count. Set both
 * values before the list draws, because getView reads them on every bind.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.bean.ListItemBean;

import java.util.List;

/**
 * 带底色的item的Adapter，同时用于基于List的界面
 */
public final class ThemedItemListAdapter extends BaseAdapter {

	public List<ListItemBean> items;

	private final int[] backgroundRes = {
			R.drawable.list_iconbar_item_bg_blue,
			R.drawable.fework_listview_item_bg2 };
	/**
	 * Three columns by default; it is only used when an item height is set, and then it must not
	 * be zero.
	 */
	private int columns = 3;
	private Context context;

	/**
	 * While this is zero, cells keep the height their layout gives them.
	 */
	private int itemHeight;

	public ThemedItemListAdapter(Context context, List<ListItemBean> items) {
		this.items = items;
		this.context = context;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.category_item, parent, false);
		} else {
			view = convertView;
		}

		// 设置每一个item的高度和宽度,需要考虑到分列显示
		if (itemHeight != 0) {
			// For example, 900 over 3 columns gives 300 pixels; any remainder is dropped.
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight / columns));
		}

		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.item_layout);
		// 先置空
		layout.setBackgroundResource(0);
		// Position % 2 alternates the two drawables, so row 0 gets the first one and row 1 the
		// second.
		layout.setBackgroundResource(backgroundRes[position
				% backgroundRes.length]);

		TextView titleView = (TextView) view.findViewById(R.id.category_title);
		TextView countView = (TextView) view.findViewById(R.id.count);

		// The title and detail are read from the public items list, which callers may replace or
		// edit directly.
		titleView.setText(items.get(position).getTitle());
		countView.setText(items.get(position).getDetail());

		return view;
	}
}
