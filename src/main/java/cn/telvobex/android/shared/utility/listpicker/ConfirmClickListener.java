/*
 * Confirm-button handler for the list picker: passes getSelectedItem, which can be null, to the
 * picker's callback when one is set.
 */
package cn.telvobex.android.shared.utility.listpicker;

import android.view.View;

final class ConfirmClickListener
  implements View.OnClickListener
{
  final ListPickerView owner;

  ConfirmClickListener(ListPickerView pickerView)
  {
    this.owner = pickerView;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.owner.owner.callback != null)
      this.owner.owner.callback.onResult(this.owner.owner.getSelectedItem());
  }
}
