/*
 * Feeds a list of NotificationItem rows to an Android list view. Each row shows the item's title
 * and content, takes its icon from the item's own read flag, and takes its background from whether
 * the first item is unread. getItems returns the same list object the constructor received.
 */
package cn.telvobex.feoa.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.notification.model.NotificationItem;

import java.util.ArrayList;

public final class NotificationAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NotificationItem> items;

    public NotificationAdapter(Context context, ArrayList<NotificationItem> items) {
        this.context = context;
        this.items = items;
    }

    public final ArrayList<NotificationItem> getItems() {
        return items;
    }

    /**
     * A null list counts as empty, so getCount returns 0 instead of failing.
     */
    public final int getCount() {
        if (this.items == null || this.items.size() == 0) {
            return 0;
        }
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public final long getItemId(int i) {
        return 0;
    }

    /**
     * Inflates a fresh row on every call and ignores the recycled view passed in.
     */
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_notification, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_incoming_notification_icon);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_incoming_notification_title);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_incoming_notification_content);
        textView.setText(this.items.get(i).getTitle());
        textView2.setText(this.items.get(i).getContent());
        // Row 0 always takes select_selector; every later row takes the new-notification selector
        // when item 0 is unread, whatever that row's own read flag is.
        if (i != 0 && !this.items.get(0).isRead()) {
            inflate.setBackgroundResource(R.drawable.list_item_new_notification_selector);
        } else {
            inflate.setBackgroundResource(R.drawable.select_selector);
        }
        // The icon follows the row's own flag: notification_icon when read, notification_icon_new
        // when not.
        if (this.items.get(i).isRead()) {
            imageView.setImageResource(R.drawable.notification_icon);
        } else {
            imageView.setImageResource(R.drawable.notification_icon_new);
        }
        return inflate;
    }
}
