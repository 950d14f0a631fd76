/*
 * List adapter for a folder's child forms, each a FormInfo shown with a name and a remote icon.
 * Folder rows (form type "0") get indented text and no icon, while other rows show a cached icon
 * or the default avatar while a BitmapLoadTask fetches it. Two maps keyed by icon url coordinate
 * this: iconCache holds tasks, and iconBitmapCache holds weakly referenced scaled bitmaps that
 * FormIconLoadCallback fills before asking for a redraw.
 */
package cn.telvobex.feoa.form.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.android.library.utility.ScreenUtil;
import cn.telvobex.android.protocol.model.FormTypeItem;
import cn.telvobex.android.shared.utility.BitmapLoadTask;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.form.been.FormInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FormTypeAdapter extends BaseAdapter {
    private Context context;
    private String sessionId;
    /**
     * Load tasks per icon url; an entry whose task is still loading stops getView from starting a
     * second load for that url.
     */
    HashMap<String, BitmapLoadTask> iconCache = new HashMap<String, BitmapLoadTask>();
    /**
     * Weak references let the runtime reclaim icons; a cleared reference counts as missing and
     * leads to a new load.
     */
    HashMap<String, WeakReference<Bitmap>> iconBitmapCache = new HashMap<String, WeakReference<Bitmap>>();
    /**
     * Holds the parent FormInfo's own children list, so children added to it appear after
     * notifyDataSetChanged; null means no rows.
     */
    private List<FormInfo> items = new ArrayList<>();

    public FormTypeAdapter(Context context) {
        this.context = context;
        // The context must be an Activity whose application is FEApplication. The server address
        // is read once and prefixed to every icon load.
        this.sessionId = ((FEApplication) ((Activity) context).getApplication()).getServerConfig().buildUrl();
    }

    /**
     * Pass null to show no rows, as the list does while a folder's children are still being
     * requested.
     */
    public final void setParentItem(FormInfo formItem) {
        if (formItem != null) {
            this.items = formItem.getChildren();
        } else {
            this.items = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items == null || this.items.size() == 0 ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int id) {
        // Valid only for positions 0 to getCount()-1; with null or empty items getCount is 0.
        return this.items.get(id);
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater inf = LayoutInflater.from(this.context);
        FormTypeViewHolder holder;
        if (convertView == null) {
            holder = new FormTypeViewHolder(this);
            convertView = inf.inflate(R.layout.layout_options_item, null);
            // Rows are at least 70dp tall, converted to pixels for the screen density.
            convertView.setMinimumHeight(ScreenUtil.dpToPx(70));
            holder.label = (TextView) convertView.findViewById(R.id.item_label);
            holder.label.setTextSize(20.0f);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.icon.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.item_more).setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (FormTypeViewHolder) convertView.getTag();
        }
        convertView.setBackgroundResource(R.drawable.feoa_list_empty_background);
        FormTypeItem taskItem = this.items.get(position).getFormTypeItem();
        if (taskItem != null) {
            holder.label.setText(taskItem.getFormName());
            ImageView icon = holder.icon;
            String iconUrl = taskItem.getFormIconUrl();
            // Padding and icon visibility are set on every bind because a recycled row may have
            // shown the other kind of item.
            holder.label.setPadding(0, 0, 0, 0);
            if ("0".equals(taskItem.getFormType())) {
                holder.label.setPadding(10, 0, 0, 0);
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.label.setPadding(0, 0, 0, 0);
                holder.icon.setVisibility(View.VISIBLE);
                boolean containsKey = this.iconBitmapCache.containsKey(iconUrl);
                // A new load is considered only when no live bitmap exists for the url; a missing
                // entry, a null reference or a collected bitmap all count.
                if (!containsKey || this.iconBitmapCache.get(iconUrl) == null || this.iconBitmapCache.get(iconUrl).get() == null) {
                    holder.icon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.feoa_default_avatar));
                    // Start a new load unless one for this url is already running
                    boolean containsKey2 = this.iconCache.containsKey(iconUrl);
                    if (containsKey2) {
                        containsKey2 = this.iconCache.containsKey(iconUrl);
                        if (!containsKey2) {
                            containsKey2 = false;
                        } else if (this.iconCache.get(iconUrl).isLoading()) {
                            containsKey2 = false;
                        } else {
                            containsKey2 = true;
                        }
                    } else {
                        containsKey2 = true;
                    }
                    if (containsKey2) {
                        // The load url is the server address followed by the icon url, e.g.
                        // "http://h:80" and "/i/a.png" give "http://h:80/i/a.png".
                        BitmapLoadTask task = new BitmapLoadTask(new StringBuilder(String.valueOf(this.sessionId)).append(iconUrl).toString());
                        this.iconCache.put(iconUrl, task);
                        // The callback scales to the ImageView bound now and then redraws the
                        // whole list, so each row takes its icon from iconBitmapCache on the next
                        // bind.
                        task.setCallback(new FormIconLoadCallback(this, icon, iconUrl));
                    }
                } else {
                    holder.icon.setImageBitmap(this.iconBitmapCache.get(iconUrl).get());
                }
            }
        }
        return convertView;
    }
}
