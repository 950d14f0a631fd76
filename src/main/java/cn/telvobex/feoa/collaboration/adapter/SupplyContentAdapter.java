package cn.telvobex.feoa.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telvobex.android.protocol.model.SupplyContent;
import cn.telvobex.feoa.R;

import java.util.List;

/**
 * Lists SupplyContent records with their send time, sender and content. setSupplyContents must be
 * called before the list asks for its count, because getCount reads the list directly.
 */
public final class SupplyContentAdapter extends BaseAdapter {
    private List<SupplyContent> supplyContents;
    private Context context;

    public SupplyContentAdapter(Context context) {
        this.context = context;
    }

    public final void setSupplyContents(List<SupplyContent> list) {
        supplyContents = list;
    }

    public final int getCount() {
        return supplyContents.size();
    }

    public final Object getItem(int position) {
        return supplyContents.get(position);
    }

    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.collaboration_supplycontent_listitem, null);
            SupplyViewHolder supplyViewHolder = new SupplyViewHolder((byte) 0);
            supplyViewHolder.timeView = (TextView) view.findViewById(R.id.timeView);
            supplyViewHolder.userView = (TextView) view.findViewById(R.id.userView);
            supplyViewHolder.contentView = (TextView) view.findViewById(R.id.contentView);
            view.setTag(supplyViewHolder);
        }

        // Read back from the tag for both new and reused views, so the same binding code serves
        // both.
        SupplyViewHolder supplyViewHolder = (SupplyViewHolder) view.getTag();
        supplyViewHolder.timeView.setText(supplyContents.get(position).getSendTime());
        supplyViewHolder.userView.setText(supplyContents.get(position).getSendUser());
        supplyViewHolder.contentView.setText(supplyContents.get(position).getContent());

        return view;
    }
}
