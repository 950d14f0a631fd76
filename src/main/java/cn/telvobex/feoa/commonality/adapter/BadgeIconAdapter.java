/*
 * Adapts a list of BadgeItem objects into grid or list rows, each showing an icon, a name and an
 * optional count badge. Each row's views are found once, when the row is first inflated, and
 * cached in a BadgeIconViewHolder stored as the view's tag. Later calls that get a recycled row
 * read that holder back and only rebind the data.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.model.BadgeItem;

import java.util.List;

/**
 * 带有角标的图标Adapter<br>
 * 图标底下有标签的
 * 
 */
public final class BadgeIconAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes to the caller's list appear after the list view refreshes; it
     * must not be null, because getCount reads its size directly.
     */
    private List<? extends BadgeItem> items;

    public BadgeIconAdapter(List<? extends BadgeItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        BadgeIconViewHolder holder = null;

        // Only a fresh row is inflated and gets its holder; a recycled convertView already carries
        // one in its tag.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.category_item_badge, parent , false);
            holder = new BadgeIconViewHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.category_badge_icon);
            holder.badgeLayout = (FrameLayout) view
                    .findViewById(R.id.badge_layout);
            holder.countView = (TextView) view.findViewById(R.id.badge_text);
            holder.nameView = (TextView) view.findViewById(R.id.category_badge_name);
            view.setTag(holder);
        }

        // Read back from the tag in both cases, so the rest of the method treats new and recycled
        // rows the same way.
        holder = (BadgeIconViewHolder) view.getTag();
        BadgeItem item = items.get(position);
        // A count of zero hides the badge and clears its text, so a recycled row never keeps
        // another item's number.
        if (item.getCount() == 0) {
            holder.badgeLayout.setVisibility(View.GONE);
            holder.countView.setText("");
        } else {
            holder.badgeLayout.setVisibility(View.VISIBLE);
            // Any non-zero count is shown as its decimal text, for example 5 becomes "5", and
            // negative counts are shown as well.
            holder.countView.setText(item.getCount() + "");
        }
        holder.iconView.setImageResource(item.getIcon());
        holder.nameView.setText(item.getName());
        return view;
    }

}
