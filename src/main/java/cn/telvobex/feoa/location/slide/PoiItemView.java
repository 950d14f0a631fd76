/*
 * A row view that inflates the item_red layout into itself and keeps its three text views. This
 * lets bind fill in a POI's title, snippet and distance without looking the views up again.
 */
package cn.telvobex.feoa.location.slide;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvobex.feoa.R;

import com.amap.api.services.core.PoiItem;

public final class PoiItemView extends RelativeLayout {

	private TextView titleView;
	private TextView snippetView;
	private TextView distanceView;

	public PoiItemView(Context context) {
		super(context);
		View.inflate(context, R.layout.item_red, this);
		titleView = (TextView) this.findViewById(R.id.content);
		snippetView = (TextView) this.findViewById(R.id.snippet);
		distanceView = (TextView) this.findViewById(R.id.distance);
	}

	public final void bind(PoiItem poiItem) {
		titleView.setText(poiItem.getTitle());
		snippetView.setText(poiItem.getSnippet());
		// Distance gets a metre suffix, so a distance of 150 is shown as "150 m".
		distanceView.setText(poiItem.getDistance() + " m");
	}
}
