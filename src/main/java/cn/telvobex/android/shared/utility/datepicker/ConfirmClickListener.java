/*
 * Confirm-button handler: passes the wheels' current selection, formatted by getDateString, to the
 * date-time picker's callback when one is set.
 */
package cn.telvobex.android.shared.utility.datepicker;

import android.view.View;

/**
 * 确定事件
 */
final class ConfirmClickListener implements View.OnClickListener {

    final DateTimePickerView owner;

    ConfirmClickListener(DateTimePickerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.dialog.callback != null) {
            owner.dialog.callback.onResult(owner.dialog.getDateString());
        }
    }
}
