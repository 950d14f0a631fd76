/*
 * Cancel-button handler for the list picker: reports an empty string to the picker's callback when
 * one is set.
 */
package cn.telvobex.android.shared.utility.listpicker;

import android.view.View;

final class CancelClickListener
  implements View.OnClickListener
{
  final ListPickerView owner;

  CancelClickListener(ListPickerView pickerView)
  {
    this.owner = pickerView;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.owner.owner.callback != null)
      this.owner.owner.callback.onResult("");
  }
}
