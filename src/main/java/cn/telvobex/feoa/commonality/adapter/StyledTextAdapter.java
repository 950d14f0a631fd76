/*
 * Shows CategoryBean items as tab-like cells in one of three looks chosen by the style field.
 * getView inflates a new cell for styles 0 to 2, giving style 0 and style 1 a tab background. It
 * then binds the name and icon by style. setSelectedPosition changes which cell style 0 draws in
 * the highlight color and redraws the list.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.telvobex.android.library.view.ResizeTextView;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 带样式的文本Adapter,可以是带背景图和样式的文本
 */
public final class StyledTextAdapter
	extends BaseAdapter {
	
	private List<CategoryBean> items = new ArrayList<CategoryBean>();
	
	/**
	 * Used only by style 0; it starts at the first cell.
	 */
	private int selectedPosition = 0;
	
	/**
	 * 0 gives a text cell with a highlighted selection, 1 gives an icon cell, and 2 gives an icon
	 * cell with black text and no tab background.
	 */
	public int style = 2;
	
	private Context context;

	public StyledTextAdapter(Context context, List<CategoryBean> items , int style) {
		this.context = context;
		this.items = items;
		this.style = style;
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
        // A null list and an empty list both give zero cells.
        return (items == null || items.size() == 0 ? 0 : items.size());
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater factory = LayoutInflater.from(context);
		View view = convertView;
		
		// For any other style value no layout is inflated and the cell is convertView, which then
		// must not be null.
		switch(style) {
		case 0:
			view = factory.inflate(R.layout.title_text_view, null);
			view.setBackgroundResource(R.drawable.tab_back_bg);
			break;
		case 1:
			view = factory.inflate(R.layout.title_icon_view, null);
			view.setBackgroundResource(R.drawable.tab_back_bg);
			break;
		case 2:
			view = factory.inflate(R.layout.title_icon_view, null);
			break;
		}

		ResizeTextView titleTextView = (ResizeTextView)view.findViewById(R.id.styled_text_title);
		ImageView iconImageView = (ImageView)view.findViewById(R.id.styled_text_icon);
		
		// The icon and text are set only when the list has items; getCount already returns zero
		// otherwise.
		if (items != null && items.size() != 0) {
			CategoryBean item = items.get(position);

			switch(style) {
			case 0: // 每项带底色
				// Both branches set the icon as the view's background and differ only in text
				// color, so only the selected cell stands out.
				if(this.selectedPosition == position) {
					// 选中底色
					iconImageView.setBackgroundResource(item.getIcon());
					titleTextView.setTextColor(context.getResources().getColor(R.color.feel_blue));
				} else {
					// 未选中底色
					iconImageView.setBackgroundResource(item.getIcon());
					titleTextView.setTextColor(context.getResources().getColor(R.color.second_title_color));
				}
				break;
			// No break: style 2 sets black text and wrap-content icon size, then falls into the
			// style 1 code that sets the icon image.
			case 2:
			    titleTextView.setTextColor(Color.BLACK);
                iconImageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                iconImageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			case 1: // 只显示图标
				iconImageView.setImageResource(item.getIcon());
				break;
			}
			titleTextView.setText(item.getName());
		}
		return view;
	}
}
