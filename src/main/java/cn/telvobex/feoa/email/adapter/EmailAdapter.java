/*
 * Backs a list of email summaries. setItems replaces the list and addItems appends to it. getView
 * binds each item's subject, sender, date and read-state icon into a row, reusing recycled rows.
 * markAsRead flips one item's flag and redraws. The adapter keeps the caller's list by reference,
 * so getItems returns the same list it draws from.
 */
package cn.telvobex.feoa.email.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.email.model.EmailItem;

import java.util.ArrayList;

public final class EmailAdapter extends BaseAdapter {
	/**
	 * Stays null until setItems gets a non-null list, and getCount reports 0 until then. addItems
	 * appends to this list, so setItems must have run first.
	 */
	private ArrayList<EmailItem> items;
	private Context context;
	/**
	 * While false, every row hides its read-state icon. showCheckBoxes turns it on, and nothing
	 * here turns it off again.
	 */
	private boolean checkMode;

	public EmailAdapter(Context context) {
		this.context = context;
	}

	public final ArrayList<EmailItem> getItems() {
		return items;
	}

	/**
	 * Only an unread item changes, so calling this again on a read row causes no redraw.
	 */
	public final void markAsRead(int position) {
		if (!items.get(position).isRead()) {
			items.get(position).setRead("1");
			notifyDataSetChanged();
		}
	}

	public final void setItems(ArrayList<EmailItem> items) {
		if (items != null) {
			this.items = items;
			notifyDataSetInvalidated();
		}
	}

	/**
	 * There is no notify call here, so rows already on screen show the icon only when they are
	 * next rebound.
	 */
	public final void showCheckBoxes() {
		checkMode = true;
	}

	public final void addItems(ArrayList<EmailItem> items) {
		if (items != null) {
			this.items.addAll(items);
			notifyDataSetInvalidated();
		}
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A new row is inflated and its views are looked up once, then the holder is stored in its
		// tag. Recycled rows skip this and read the stored holder on the next line.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.email_listitem, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.senderView = (TextView) convertView.findViewById(R.id.sender);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);

		}
		holder = (ViewHolder) convertView.getTag();
		convertView.setBackgroundResource(R.drawable.theme_list_item_bg_selector);

		if (items.get(position).isRead()) {
			holder.iconView.setImageResource(R.drawable.email_readed);
		} else {
			holder.iconView.setImageResource(R.drawable.email_unread);
		}

		holder.titleView.setText(items.get(position).getSubject());
		holder.senderView.setText(items.get(position).getSender());
		holder.dateView.setText(items.get(position).getDate());

		if (checkMode) {
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			holder.iconView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
