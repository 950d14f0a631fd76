/*
 * Feeds PoiItem rows to a list. getView reuses a recycled PoiItemView when one is passed in,
 * otherwise builds a new one, and binds it to the item at that position. setItems replaces the
 * whole list, and a null list counts as zero rows.
 */
package cn.telvobex.feoa.location.slide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public final class PoiItemAdapter extends BaseAdapter {

	private Context context;
	private List<PoiItem> items = new ArrayList<PoiItem>();

	public PoiItemAdapter(Context context) {
		this.context = context;
	}

	public final void setItems(List<PoiItem> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids shift when an earlier item is removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PoiItemView curView = null;
		if (convertView != null && convertView instanceof PoiItemView) {
			curView = (PoiItemView) convertView;
		} else {
			curView = new PoiItemView(this.context);
		}
		curView.bind((PoiItem) this.getItem(position));
		return curView;
	}

}
