/*
 * Supplies menu rows, each showing a title from the titles list. Icons are not drawn but serve as
 * item ids. setTitle changes one title and redraws, and both lists are the caller's own objects.
 */
package cn.telvobex.feoa.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telvobex.feoa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单列表适配器
 */
public final class MoreMenuAdapter extends BaseAdapter {
    private Context context;

    private List<String> titles = new ArrayList<String>();

    private List<Integer> icons = new ArrayList<Integer>();

    public MoreMenuAdapter(Context context, List<String> titles, List<Integer> icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    public final void setTitle(int displayOrder, String title) {
        // Indices beyond the list are ignored; with 3 titles, displayOrder 3 does nothing.
        if (titles.size() > displayOrder) {
            titles.set(displayOrder, title);
            notifyDataSetChanged();
        }
    }

    public final int getCount() {
        // Null or empty titles give zero rows, and the count follows titles, so icons needs at
        // least as many entries for getItemId.
        return (titles == null || titles.size() == 0) ? 0 : titles.size();
    }

    public final Object getItem(int position) {
        // The position itself stands as the item.
        return position;
    }

    public final long getItemId(int position) {
        // The id is the icon entry at the same position.
        return icons.get(position);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder itemHolder;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            itemHolder = new MenuItemHolder(this);
            convertView = inflater.inflate(R.layout.more_menu_item, null);
            itemHolder.titleView = (TextView) convertView.findViewById(R.id.more_item_title_view);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (MenuItemHolder) convertView.getTag();
        }
        // The background is set on every bind, new or recycled.
        convertView.setBackgroundResource(R.drawable.more_menu_listitem_selector);
        if (titles != null) {
            itemHolder.titleView.setText(titles.get(position));
        }
        return convertView;
    }
}
