/*
 * Binds task list rows from a ListBean handed to setData, which replaces the whole row list and
 * redraws. Rows are recycled through a TaskListViewHolder kept in each view's tag. Every bind
 * resets the background and the title color because a recycled view still carries the last row's
 * values. System-type rows get their own text color and a divider background.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.bean.ListBean;
import cn.telvobex.feoa.commonality.bean.ListItemBean;

import java.util.List;

public final class TaskListAdapter
	extends AbstractDataAdapter
{
	/**
	 * Rows alternate between these two backgrounds by position.
	 */
	private final int[] backgrounds = {R.drawable.attachment_item_single, R.drawable.fework_listview_item_bg2};

	private List<ListItemBean> beans;
	private Context context;

	public TaskListAdapter(Context context)
	{
		this.context = context;
	}

	/**
	 * @return the beans
	 */
	public List<ListItemBean> getBeans()
	{
		return beans;
	}

	@Override
	public void setData(ListBean data)
	{
		// Null clears the rows; both branches call notifyDataSetChanged.
		if (data == null)
		{
			beans = null;
			notifyDataSetChanged();
		}
		else
		{
			beans = data.getItems();
			notifyDataSetChanged();
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount()
	{
		
		return beans == null ? 0:beans.size();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position)
	{
		// Needs a prior setData with non-null data; with no rows the list is null.
		return beans.get(position);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position)
	{
		return position ;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@SuppressLint("InflateParams")
    @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		TaskListViewHolder viewHolder;
		
		// The holder is made once per inflated view and read back from the tag when the view is
		// recycled.
		if(convertView == null )
		{
			convertView = inflater.inflate(R.layout.fragment_task_list_item , null);
			viewHolder = new TaskListViewHolder();
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.task_title);
			viewHolder.subtitleView = (TextView)convertView.findViewById(R.id.subtitle);
			viewHolder.detailView = (TextView)convertView.findViewById(R.id.content);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (TaskListViewHolder)convertView.getTag();
		}
		
		// Position % 2 picks the background: row 3 gives index 1, row 4 gives index 0.
		convertView.setBackgroundResource(backgrounds[position % 2]);
		if (beans != null && (beans.size() != 0))
		{
			viewHolder.titleView.setText(beans.get(position).getTitle());
			// For system rows the alternating background set above is replaced by the divider
			// background.
			if (beans.get(position).getRequestType() == ListRequestType.ListRequestTypeSystem) {
				viewHolder.titleView.setTextColor(-6710887);
				convertView.setBackgroundResource(R.drawable.attachment_item_divider);
			} else {
				viewHolder.titleView.setTextColor(-13421773);
			}
			// A null or empty subtitle falls back to the alternate subtitle, so the line is never
			// left with the previous row's text.
			if (beans.get(position).getSubtitle() != null && !("".equals(beans.get(position).getSubtitle())))
			{
				viewHolder.subtitleView.setText(beans.get(position).getSubtitle());
			}
			else
			{
				viewHolder.subtitleView.setText(beans.get(position).getAlternateSubtitle());
			}
			viewHolder.detailView.setText(beans.get(position).getDetail());
		}
		return convertView;
	}
}
