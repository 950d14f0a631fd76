/*
 * Caches the label TextView of one FormNodeAdapter row and is stored as that row view's tag.
 */
package cn.telvobex.feoa.form.adapter;

import android.widget.TextView;

final class FormNodeViewHolder {
    public TextView label;
    final FormNodeAdapter outer;

    FormNodeViewHolder(FormNodeAdapter outer) {
        this.outer = outer;
    }
}
