/*
 * Caches the views of one AddressBookAdapter row, plus the image href it was last bound to, for
 * the avatar check.
 */
package cn.telvobex.feoa.addressbook.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
    final AddressBookAdapter adapter;
    ImageView avatarView;
    ImageView flagView;
    ImageView callView;
    TextView nameView;
    TextView telView;
    TextView positionView;
    String imageHref;

    ViewHolder(AddressBookAdapter adapter)
    {
        this.adapter = adapter;
    }
}
