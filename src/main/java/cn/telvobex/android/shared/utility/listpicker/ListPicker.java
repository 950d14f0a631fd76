/*
 * Popup single-wheel list picker: the constructor builds a ListPickerView, which fills the wheel,
 * title and button fields, then measures it. setItems shows the popup and loads the strings, and
 * getSelectedItem maps the wheel index back to a string for the confirm handler.
 */
package cn.telvobex.android.shared.utility.listpicker;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.telvobex.android.shared.utility.AnimatedPopup;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public final class ListPicker extends AnimatedPopup
{
  WheelView wheel;
  Button cancelButton;
  Button confirmButton;
  private List<String> items;
  private int height;
  private int width;
  TextView titleText;
  private ListPickerView contentView;
  OnWheelChangedListener scrollListener;
  
  public ListPicker(Context context)
  {
    super(context);
    this.contentView = new ListPickerView(this, context);
    setContentView(this.contentView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    int[] size = measureView(this.contentView);
    this.width = size[0];
    this.height = size[1];
  }

  public final void setItems(List<String> items)
  {
    // show runs before the adapter is set, and items must be non-null since its size is read
    // directly.
    show();
    ListPickerView listPickerView = this.contentView;
    int j = items.size();
    for (int k = 0; ; k++)
    {
      if (k >= j)
      {
        WheelView wheelView = listPickerView.owner.wheel;
        ItemAdapter adapter = new ItemAdapter(listPickerView.getContext(), items);
        wheelView.setViewAdapter(adapter);
        // The wheel is non-cyclic and starts at row 0; the title stays empty until the first
        // scroll.
        wheelView.setCyclic(false);
        wheelView.setCurrentItem(0);
        listPickerView.owner.titleText.setText(null);
        this.items = items;
        return;
      }
      items.get(k);
    }
  }

  @Override
  public final int getOffset()
  {
    return this.height;
  }

  public final String getSelectedItem()
  {
    int i = this.wheel.getCurrentItem();
    List<String> list = this.items;
    String item = null;
    if (list != null)
    {
      int j = this.items.size();
      item = null;
      // The index is checked against the list, not the wheel: with an empty list the wheel still
      // shows 5 rows, so index 0 returns null.
      if (i < j)
        item = this.items.get(i);
    }
    return item;
  }

  public final void disableCyclic()
  {
    this.wheel.setCyclic(false);
  }
}
