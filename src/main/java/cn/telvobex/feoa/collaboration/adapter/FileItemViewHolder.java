/*
 * Caches the icon and name views of one FileListAdapter row.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FileItemViewHolder {
    public ImageView icon;
    public TextView nameView;

    private FileItemViewHolder() {
    }

    FileItemViewHolder(byte ignored) {
        this();
    }
}
