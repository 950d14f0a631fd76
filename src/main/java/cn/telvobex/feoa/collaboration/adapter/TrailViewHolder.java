/*
 * Row tag for TrailAdapter caching the sender, send-time and content labels.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.widget.TextView;

final class TrailViewHolder {
    public TextView content;
    public TextView sendTime;
    public TextView sender;

    TrailViewHolder() {
    }
}
