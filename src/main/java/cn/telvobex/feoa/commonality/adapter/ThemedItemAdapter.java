/*
 * Shows ListItemBean items as cells with alternating colored backgrounds, each with a title and a
 * detail text. setItemHeight and setColumns size every cell to the given total height divided by
 * the column count; while the height is zero, the layout's own size is used. The settings apply to
 * the next getView calls, so they have to be set before the list draws.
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
 * 带底色的item的Adapter
 *
 */
public final class ThemedItemAdapter
	extends BaseAdapter
{
	
	public List<ListItemBean> items;
	
	/**
	 * Divides the total height; it must not be zero while an item height is set.
	 */
	private int columns = 3;
	
	private final int[] backgroundRes = {R.drawable.list_iconbar_item_bg_blue,
        R.drawable.fework_listview_item_bg2};

    private Context context;
	/**
	 * Zero, the default, leaves each cell at its layout size.
	 */
	private int itemHeight;
	
	public ThemedItemAdapter(Context context, List<ListItemBean> items)
	{
		this.items = items;
		this.context = context;
	}
	
	/**
	 * @param columns the columns to set
	 */
	public void setColumns(int columns)
	{
		this.columns = columns;
	}

	public void setItemHeight(int itemHeight)
	{
		this.itemHeight = itemHeight;
	}

	/**
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount()
	{
		return items.size();
	}

	/**
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	/**
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		if ( convertView == null)
		{
		    LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.category_item , parent , false);
		}
		else
		{
			view = convertView;
		}
		
		//设置每一个item的高度和宽度,需要考虑到分列显示
		if (itemHeight != 0)
        {
            // Integer division: a height of 1000 over 3 columns gives 333 pixels per cell.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT , itemHeight / columns));
        }
		
		RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.item_layout);
		//先置空
		layout.setBackgroundResource(0);
		// The background is cleared first and then picked by position: even positions get the
		// first drawable and odd positions the second.
		layout.setBackgroundResource(backgroundRes[position % backgroundRes.length]);
		
		TextView titleView = (TextView)view.findViewById(R.id.category_title);
		TextView countView = (TextView)view.findViewById(R.id.count);
		
		// The detail text fills the count view; the list must not be null and the position must be
		// inside it.
		titleView.setText(items.get(position).getTitle());
		countView.setText(items.get(position).getDetail());
		
		return view;
	}
}
