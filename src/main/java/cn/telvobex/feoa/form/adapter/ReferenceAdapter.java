/*
 * List adapter for reference entries, each shown with a title, an optional description and an
 * on/off switch. It keeps two data sets, the full list and the search results, and points items at
 * whichever set setDataList last supplied, so getView and the switch listeners work on that set.
 * Each row's switch gets a SwitchToggleListener built from the bean, its shown state and its
 * position, while refreshSelection marks every bean in both sets checked.
 */
package cn.telvobex.feoa.form.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.form.FormSendToDisposeReferenceManager;
import cn.telvobex.feoa.form.been.ReferenceBean;
import cn.telvobex.feoa.form.view.SwitchStateButton;

import java.util.ArrayList;
import java.util.List;

public final class ReferenceAdapter extends BaseAdapter {
    /**
     * Full list from the last loadAll call; kept while search results are shown.
     */
    private List<ReferenceBean> cachedItems = new ArrayList<>();
    private Context context;
    private ItemViewHolder holder = null;
    /**
     * The set now displayed: cachedItems, searchItems or null.
     */
    private List<ReferenceBean> items = new ArrayList<>();
    private List<ReferenceBean> searchItems = new ArrayList<>();
    FormSendToDisposeReferenceManager provider;

    public ReferenceAdapter(Context context, FormSendToDisposeReferenceManager provider) {
        this.context = context;
        this.provider = provider;
    }

    /**
     * Sets checked on every bean in the list; a null list is ignored.
     */
    private static void markAllChecked(List<ReferenceBean> items) {
        if (items != null) {
            for (ReferenceBean item : items) {
                if (!item.isChecked()) {
                    item.setChecked(true);
                }
            }
        }
    }

    public final ReferenceBean getReferenceItem(int position) {
        return this.items.get(position);
    }

    public final void refreshSelection() {
        markAllChecked(this.cachedItems);
        markAllChecked(this.searchItems);
        notifyDataSetChanged();
    }

    /**
     * With items null nothing changes but the list still redraws; a null bean at position returns
     * without a redraw.
     */
    public final void setItemChecked(int position, boolean isChecked) {
        if (this.items != null) {
            ReferenceBean item = this.items.get(position);
            if (item == null) {
                return;
            }
            item.setChecked(isChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * loadAll true stores the list as the full set, false as the search set, and either way it
     * becomes the displayed set. A null list clears the display but keeps both stored sets.
     * List.equals compares element by element, so an equal new list leaves the stored object in
     * place.
     */
    public final void setDataList(List<ReferenceBean> items, boolean loadAll) {
        if (items != null) {
            if (loadAll) {
                if (!items.equals(this.cachedItems)) {
                    this.cachedItems = items;
                }
                this.items = this.cachedItems;
            } else {
                if (!items.equals(this.searchItems)) {
                    this.searchItems = items;
                }
                this.items = this.searchItems;
            }
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items == null || this.items.size() == 0 ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int id) {
        return getReferenceItem(id);
    }

    @Override
    public final long getItemId(int id) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_send_to_dispose_person_referer_item, null);
            this.holder = new ItemViewHolder(this);
            this.holder.titleView = (TextView) convertView.findViewById(R.id.title);
            this.holder.subtitleView = (TextView) convertView.findViewById(R.id.discription);
            this.holder.switchButton = (SwitchStateButton) convertView.findViewById(R.id.switch_state_button);
            convertView.setTag(this.holder);
        } else {
            this.holder = (ItemViewHolder) convertView.getTag();
        }
        if (this.items != null) {
            ReferenceBean referenceBean = this.items.get(position);
            ReferenceItem item = referenceBean.getReferenceItem();
            // A keyless item shows red with no switch and a blank
            // background. Keyed items use black, a 0xFF555555 gray subtitle and a visible switch.
            if (item.getKey() == null) {
                this.holder.switchButton.setVisibility(View.GONE);
                this.holder.titleView.setTextColor(Color.RED);
                this.holder.subtitleView.setTextColor(Color.RED);
                convertView.setBackgroundDrawable(new BitmapDrawable());
            } else {
                this.holder.titleView.setTextColor(Color.BLACK);
                this.holder.subtitleView.setTextColor(-11184811);
                this.holder.switchButton.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(R.drawable.form_node_bg);
            }
            boolean isChecked = referenceBean.isChecked();
            String value = item.getValue();
            // A null value shows as empty text.
            this.holder.titleView.setText(value == null ? "" : value);
            String description = item.getDescription();
            // A null or empty description hides the subtitle so it takes no space in the row.
            if (description == null || description.length() == 0) {
                this.holder.subtitleView.setVisibility(View.GONE);
            } else {
                this.holder.subtitleView.setVisibility(View.VISIBLE);
                this.holder.subtitleView.setText(description);
            }
            this.holder.switchButton.setChecked(isChecked);
            // The listener captures the state shown now and the position, and is replaced on every
            // bind so a recycled switch acts on the row it now shows.
            this.holder.switchButton.setListener(new SwitchToggleListener(this, referenceBean, isChecked, position));
        }
        return convertView;
    }
}
