/*
 * Builds rows for the swipe-to-delete list. Each row shows the title of the PoiItem that the
 * list's adapter holds at that position, and its delete button is wired to a DeleteClickListener
 * for that position.
 */
package cn.telvobex.feoa.location.slide;

import android.view.View;
import android.widget.TextView;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.location.widget.ItemViewFactory;
import cn.telvobex.feoa.location.widget.SwipeToDeleteListView;

import com.amap.api.services.core.PoiItem;

public final class PoiItemViewProvider implements ItemViewFactory {

	SwipeToDeleteListView listView;

	public PoiItemViewProvider(SwipeToDeleteListView listView) {
		this.listView = listView;
	}

	@Override
	public final View getView(int position, View convertView) {
		if (convertView == null) {
			convertView = View.inflate(listView.getContext(), R.layout.item_with_delete_poi, null);
		}
		// 数据内容
		TextView textView = (TextView) convertView.findViewById(R.id.slide_text);
		PoiItem item = (PoiItem) this.listView.getAdapter().getItem(position);
		String title = item.getTitle();
		textView.setText(title);

		// A new listener replaces the one left on a recycled view, so the button deletes the row
		// now shown, not the row the view held before.
		convertView.findViewById(R.id.slide_delete_btn).setOnClickListener(
				new DeleteClickListener(PoiItemViewProvider.this, position));
		return convertView;
	}
}
