/*
 * Holds a row's views as the row's tag, so AddressBookBasicAdapter.getView finds them on reuse
 * without lookups.
 */
package cn.telvobex.android.library.view.addressbooklistview.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
  final AddressBookBasicAdapter adapter;
  ImageView iconView;
  TextView nameText;

  ViewHolder(AddressBookBasicAdapter adapter)
  {
    this.adapter = adapter;
  }
}
