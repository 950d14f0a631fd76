/*
 * Cancel-button handler for the date-time picker: reports an empty string to the picker's callback
 * when one is set, and does not dismiss the popup itself.
 */
package cn.telvobex.android.shared.utility.datepicker;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final DateTimePickerView owner;

    CancelClickListener(DateTimePickerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.dialog.callback != null) {
            owner.dialog.callback.onResult("");
        }
    }
}
