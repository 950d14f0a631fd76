/*
 * Binds a list of AddressBookEntry objects to rows that show each entry's item name. setEntries
 * swaps in the caller's list and tells the list view to redraw. getView inflates a row once, keeps
 * its views in a ViewHolder stored as the row's tag, and refills them each time the row is reused.
 */
package cn.telvobex.android.library.view.addressbooklistview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.feoa.R;

import java.util.ArrayList;

public final class AddressBookBasicAdapter extends AddressBookAdapter
{
  private Context context;
  /**
   * Starts empty; setEntries may replace it with null, which getCount reports as zero rows.
   */
  private ArrayList<AddressBookEntry> entries = new ArrayList<>();

  public AddressBookBasicAdapter(Context context)
  {
    this.context = context;
  }

  @Override
  public final AddressBookEntry getEntry(int position)
  {
    return this.entries.get(position);
  }

  @Override
  public final void setEntries(ArrayList<AddressBookEntry> entries)
  {
    this.entries = entries;
    notifyDataSetChanged();
  }

  public final int getCount()
  {
    if (this.entries == null)
      return 0;
    return this.entries.size();
  }

  public final Object getItem(int position)
  {
    return getEntry(position);
  }

  public final long getItemId(int position)
  {
    // Row ids are just positions, so they change whenever the list is replaced.
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    if (convertView == null)
    {
      holder = new ViewHolder(this);
      convertView = LayoutInflater.from(this.context).inflate(R.layout.addressbooklistview_item, null);
      holder.nameText = ((TextView)convertView.findViewById(R.id.addressbooklistview_item_name));
      holder.iconView = ((ImageView)convertView.findViewById(R.id.addressbooklistview_item_icon));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    AddressBookItem item = this.entries.get(position).getAddressBookItem();
    // The empty-string branch matters for recycled rows: without it, a row reused for an entry
    // with no item would keep the previous entry's name.
    if (item != null)
      holder.nameText.setText(item.getName());
    else
      holder.nameText.setText("");
    convertView.setBackgroundResource(R.drawable.listview_item_bg);
    return convertView;
  }
}
