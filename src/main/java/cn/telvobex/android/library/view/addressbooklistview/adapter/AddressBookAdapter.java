/*
 * Abstract list adapter whose rows are AddressBookEntry objects. getItem delegates to getEntry, so
 * a subclass supplies getEntry, setEntries and the remaining BaseAdapter methods.
 */
package cn.telvobex.android.library.view.addressbooklistview.adapter;

import android.widget.BaseAdapter;

import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;

import java.util.ArrayList;

public abstract class AddressBookAdapter extends BaseAdapter
{
  public abstract AddressBookEntry getEntry(int position);

  public abstract void setEntries(ArrayList<AddressBookEntry> entries);

  public Object getItem(int position)
  {
    return getEntry(position);
  }
}
