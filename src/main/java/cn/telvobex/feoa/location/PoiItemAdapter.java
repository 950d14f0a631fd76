/*
 * List adapter over AMap PoiItems that shows each item's title. It starts with an empty list, and
 * setItems replaces the list as a whole.
 */
package cn.telvobex.feoa.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telvobex.feoa.R;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public final class PoiItemAdapter extends BaseAdapter {
    private Context context;
    private List<PoiItem> items = new ArrayList();

    public PoiItemAdapter(Context context) {
        this.context = context;
    }

    public final void setItems(List<PoiItem> items) {
        // Keeps the given list itself, and no change notification is sent from here.
        this.items = items;
    }

    @Override
    public final int getCount() {
        // Counts the current list, so a null list passed to setItems would fail here.
        return this.items.size();
    }

    @Override
    public final Object getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return (long) index;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup viewGroup) {
        // Each call inflates a fresh row and sets only its title text from the item at that index.
        View view = LayoutInflater.from(this.context).inflate(R.layout.location_list_item, null);
        ((TextView) view.findViewById(R.id.schedule_title)).setText(((PoiItem) getItem(index)).getTitle());
        return view;
    }
}
