/*
 * Holds the single name view of an AddressBookBeanAdapter row, stored as the row tag.
 */
package cn.telvobex.feoa.addressbook.adapter;

import android.widget.TextView;

final class SectionViewHolder
{
    final AddressBookBeanAdapter adapter;
    TextView nameView;

    SectionViewHolder(AddressBookBeanAdapter adapter)
    {
        this.adapter = adapter;
    }
}
