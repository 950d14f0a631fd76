/*
 * Caches the time, user and content text views of one SupplyContentAdapter row.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.widget.TextView;

final class SupplyViewHolder {
    public TextView contentView;
    public TextView timeView;
    public TextView userView;

    private SupplyViewHolder() {
    }

    SupplyViewHolder(byte ignored) {
        this();
    }
}
