/*
 * Copies the newly selected item into the list picker's title, then forwards the change to any
 * listener stored on the picker.
 */
package cn.telvobex.android.shared.utility.listpicker;

import cn.telvobex.feoa.R;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

final class ItemScrollListener
  implements OnWheelChangedListener
{
  final ListPickerView owner;

  ItemScrollListener(ListPickerView pickerView)
  {
    this.owner = pickerView;
  }

  @Override
  public final void onChanged(WheelView wheel, int oldValue, int newValue)
  {
    // The cast runs before the id check, so any wheel this is attached to needs an ItemAdapter.
    ItemAdapter adapter = (ItemAdapter)wheel.getViewAdapter();
    switch (wheel.getId())
    {
    default:
      return;
    case R.id.wheel_picker_year_wheel:
      this.owner.owner.titleText.setText(adapter.getItemText(newValue));
      if (this.owner.owner.scrollListener != null)
        this.owner.owner.scrollListener.onChanged(wheel, oldValue, newValue);
    }
  }
}
