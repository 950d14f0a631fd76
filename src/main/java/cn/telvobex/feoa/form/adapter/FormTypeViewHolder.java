/*
 * Caches the icon and label views of one FormTypeAdapter row and is stored as the row's tag, so
 * recycled rows skip findViewById.
 */
package cn.telvobex.feoa.form.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FormTypeViewHolder {
    final FormTypeAdapter adapter;
    ImageView icon;
    TextView label;

    FormTypeViewHolder(FormTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
