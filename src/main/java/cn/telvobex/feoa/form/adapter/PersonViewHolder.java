/*
 * Caches the label, three-state check box and delete button of one PersonChooseAdapter row, stored
 * as the row view's tag.
 */
package cn.telvobex.feoa.form.adapter;

import android.widget.TextView;

import cn.telvobex.android.library.view.DeleteButton;
import cn.telvobex.feoa.commonality.view.ThreeStateCheckBox;

final class PersonViewHolder {
    final PersonChooseAdapter adapter;
    ThreeStateCheckBox checkBox;
    DeleteButton deleteButton;
    TextView label;

    PersonViewHolder(PersonChooseAdapter adapter) {
        this.adapter = adapter;
    }
}
