/*
 * Supplies spinner rows from a list of label strings that is filled from either reference items or
 * form node wrappers. setData keeps the raw list for getItemAt. It also appends one label per
 * non-null element to the string list it shares with the base ArrayAdapter, then refreshes.
 * getDropDownView builds a new row on each call and colours the row whose position was last passed
 * to setSelectedIndex.
 */
package cn.telvobex.feoa.form.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.form.been.FormNodeWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DropDownAdapter extends ArrayAdapter<String> {
	private List<String> values = new ArrayList<String>();
	private Context context;
	private Object data = new Object();
	private int selectedIndex = 0;
	private boolean useReferenceValue = true;;

	public DropDownAdapter(Context context, List<String> objects,
			boolean useReferenceValue) {
		super(context, R.layout.form_listview_body_value_vg, objects);
		this.context = context;
		// The caller's list becomes both this field and the base adapter's backing list, so labels
		// added in setData are the rows the adapter counts and shows.
		this.values = objects;
		this.useReferenceValue = useReferenceValue;
	}

	/**
	 * Indexes the raw data list, not the labels; because null elements get no label, positions
	 * line up only when data holds no nulls.
	 */
	public final Object getItemAt(int index) {
		return ((ArrayList<?>) this.data).get(index);
	}

	public final void setData(Object data) {
		this.data = data;

		if (data != null) {
			Iterator<?> iterator = ((ArrayList<?>) data).iterator();
			while (iterator.hasNext()) {
				Object item = iterator.next();
				if (item != null) {
					String value = null;
					// The flag fixes the element type: ReferenceItem when true, FormNodeWrapper
					// when false. A wrapper without a node item gives an empty label.
					if (this.useReferenceValue) {
						value = ((ReferenceItem) item).getValue();
					} else {
						FormNodeItem node = ((FormNodeWrapper) item)
								.getNodeItem();
						value = node != null ? node.getName() : "";
					}
					// Labels go after whatever the list already holds; nothing is cleared first.
					this.values.add(value);
				}
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * No refresh is triggered here; the colour shows the next time drop-down rows are built.
	 */
	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	@Override
	public final View getDropDownView(int position, View convertView,
			ViewGroup parent) {

		// convertView is ignored and a new view with no parent is inflated for every row.
		TextView view = (TextView) LayoutInflater.from(context).inflate(
				android.R.layout.select_dialog_item, null);
		view.setBackgroundResource(R.drawable.spinner_background);
		view.setText(this.values.get(position));

		// Only the matching position is recoloured; the rest keep the layout's default text colour
		// because each view is new.
		if (this.selectedIndex == position) {
			view.setTextColor(context.getResources().getColor(
					R.color.fe_blue_color));
		}

		return view;
	}
}
