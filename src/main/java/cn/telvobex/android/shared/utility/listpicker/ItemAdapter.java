/*
 * Text adapter that shows each string of a list as one wheel row.
 */
package cn.telvobex.android.shared.utility.listpicker;

import android.content.Context;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public final class ItemAdapter extends AbstractWheelTextAdapter
{
  private final int emptyItemCount;
  private List<String> items;

  public ItemAdapter(Context context, List<String> items)
  {
    super(context);
    this.emptyItemCount = 5;
    this.items = items;
  }

  @Override
  public final int getItemsCount()
  {
    // A null or empty list still reports 5 rows, and getItemText gives null for each, so an empty
    // list shows 5 blank rows; otherwise there is one row per string.
    return (this.items != null) && (this.items.size() != 0) ? this.items.size() : 5;
  }

  @Override
  protected final CharSequence getItemText(int index)
  {
    return (index >= 0) && (index < getItemsCount()) && (this.items != null) && (this.items.size() > index) ? this.items.get(index) : null;
  }
}
