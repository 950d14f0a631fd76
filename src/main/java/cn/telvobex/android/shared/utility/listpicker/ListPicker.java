package cn.telvobex.android.shared.utility.listpicker;

import android.content.Context;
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
  /**
   * This is an optional extra listener that ItemScrollListener forwards wheel changes to.
   */
  OnWheelChangedListener scrollListener;
  
  public ListPicker(Context paramContext)
  {
    super(paramContext);
    this.contentView = new ListPickerView(this, paramContext);
    setContentView(this.contentView);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
    setWidth(-1);
    setHeight(-2);
    int[] arrayOfInt = measureView(this.contentView);
    this.width = arrayOfInt[0];
    this.height = arrayOfInt[1];
  }

  public final void setItems(List<String> paramList)
  {
    // Calling setItems opens the popup before the wheel is filled.
    show();
    ListPickerView listPickerView = this.contentView;
    // A null list fails at size(). An empty list leaves 5 blank rows from ItemAdapter.
    int j = paramList.size();
    for (int k = 0; ; k++)
    {
      if (k >= j)
      {
        // The wheel resets to item 0, non-cyclic, with an empty title until it is scrolled.
        WheelView localWheelView = listPickerView.owner.wheel;
        ItemAdapter localItemAdapter = new ItemAdapter(listPickerView.getContext(), paramList);
        localWheelView.setViewAdapter(localItemAdapter);
        localWheelView.setCyclic(false);
        localWheelView.setCurrentItem(0);
        listPickerView.owner.titleText.setText(null);
        // items is stored last and is read by getSelectedItem.
        this.items = paramList;
        return;
      }
      paramList.get(k);
    }
  }

  @Override
  public final int getOffset()
  {
    return this.height;
  }

  public final String getSelectedItem()
  {
    // Returns null before setItems, or when the index is past the list, as on the blank rows of an
    // empty list.
    int i = this.wheel.getCurrentItem();
    List<String> localList = this.items;
    String str = null;
    if (localList != null)
    {
      int j = this.items.size();
      str = null;
      if (i < j)
        str = this.items.get(i);
    }
    return str;
  }

  public final void disableCyclic()
  {
    this.wheel.setCyclic(false);
  }
}
