/*
 * Binds address book entries to list rows. Persons get a name, position, phone number, call button
 * and a lazily loaded avatar; other entries get a company or department icon. getView reuses row
 * views through a ViewHolder kept as the row tag. Avatars are looked up in bitmapCache by image
 * href; on a miss a default image is shown and a BitmapLoadTask with an AvatarLoadCallback is
 * registered in loadingTasks, and the callback later caches the scaled bitmap and fills the row if
 * it still shows that href. setEntries swaps the data and shows emptyView when there is nothing to
 * list.
 */
package cn.telvobex.feoa.addressbook.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.BitmapLoadTask;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AddressBookAdapter extends cn.telvobex.android.library.view.addressbooklistview.adapter.AddressBookAdapter
{
    Context context;
    private String imageBaseUrl;
    /**
     * Holder of the row that getView bound last; AvatarLoadCallback reads its avatar view for
     * scaling.
     */
    ViewHolder holder;
    private List<AddressBookEntry> items = new ArrayList<AddressBookEntry>();
    /**
     * Shown when there are no entries and hidden otherwise; the list screen passes its loading
     * view here.
     */
    private View emptyView;

    /**
     * Avatar cache keyed by image href. Weak references let the bitmaps be collected, so a key can
     * be present with a cleared reference, and a hit must be checked down to get().
     */
    HashMap<String, WeakReference<Bitmap>> bitmapCache =
        new HashMap<String, WeakReference<Bitmap>>();
    /**
     * Load tasks by image href. An entry blocks a second load for the same href while its task
     * reports isLoading, and AvatarLoadCallback removes the entry when the bitmap arrives.
     */
    HashMap<String, BitmapLoadTask> loadingTasks = new HashMap<String, BitmapLoadTask>();

    public AddressBookAdapter(final Context context, View emptyView)
    {
        this.context = context;
        this.emptyView = emptyView;

        // The context must be an Activity whose application is an FEApplication, or these casts
        // throw ClassCastException.
        FEApplication app = (FEApplication) ((Activity) context).getApplication();
        imageBaseUrl = app.getUserInfo().buildUrl();
    }

    @Override
    public AddressBookEntry getEntry(int position)
    {
        return this.items.get(position);
    }

    public final void updateEmptyView()
    {
        if (this.items == null || this.items.size() == 0)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEntries(final ArrayList<AddressBookEntry> entries)
    {
        items = entries;
        updateEmptyView();
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Assigned to the field, which AvatarLoadCallback reads; the local copy below points at
        // the same holder.
        holder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.activity_listitem_addressbook, null);
            holder = new ViewHolder(this);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.addressbook_avartar);
            holder.flagView = (ImageView) convertView.findViewById(R.id.addressbook_flag);
            holder.telView = (TextView) convertView.findViewById(R.id.addressbook_tel);
            holder.positionView = (TextView) convertView.findViewById(R.id.addressbook_position);
            holder.nameView = (TextView) convertView.findViewById(R.id.addressbook_textview);
            holder.callView = (ImageView) convertView.findViewById(R.id.addressbook_call);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewHolder holder = this.holder;
        convertView.setBackgroundResource(R.drawable.listitem_background);

        // A null or empty list returns the row without binding it.
        if (this.items == null || this.items.size() == 0)
        {
            return convertView;
        }

        AddressBookEntry entry = this.items.get(position);
        AddressBookItem item = entry.getAddressBookItem();

        if (item != null)
        {
            AddressBookItemType type = item.getType();

            String avatarImageHref = item.getImageHref();
            // Recorded on the holder so a late avatar load can tell whether this row now shows a
            // different entry.
            holder.imageHref = avatarImageHref;

            if (AddressBookItemType.AddressBookItemTypePerson.equals(type))
            {
                // A hit needs the key, a non-null reference, and a bitmap that has not been
                // collected.
                if (bitmapCache.containsKey(avatarImageHref)
                    && bitmapCache.get(avatarImageHref) != null
                    && bitmapCache.get(avatarImageHref).get() != null)
                {
                    this.holder.avatarView.setImageBitmap(bitmapCache.get(avatarImageHref).get());
                }
                else
                {
                    // On a miss the default avatar shows until a load fills the row.
                    this.holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.img_default_avatar));

                    // A new task is made when none exists for this href or the stored one is no
                    // longer loading. A second row with the same href, bound while the first load
                    // runs, gets no task of its own.
                    if (!loadingTasks.containsKey(avatarImageHref)
                        || (loadingTasks.containsKey(avatarImageHref) && !loadingTasks.get(
                            avatarImageHref).isLoading()))
                    {
                        System.out.println("通讯录-----》" + this.imageBaseUrl + avatarImageHref);
                        BitmapLoadTask task =
                            new BitmapLoadTask(this.imageBaseUrl + avatarImageHref,
                                this.holder.avatarView.getWidth(), this.holder.avatarView.getHeight());
                        loadingTasks.put(avatarImageHref, task);
                        task.setCallback(new AvatarLoadCallback(this, avatarImageHref, holder, parent));
                    }
                }
                this.holder.nameView.setText(item.getName());
                this.holder.flagView.setVisibility(View.INVISIBLE);
                this.holder.positionView.setVisibility(View.VISIBLE);
                this.holder.positionView.setText(item.getPosition());

                String tel = item.getTel();
                // A null or empty tel sets telView to GONE and callView to INVISIBLE, so the call
                // icon keeps its space.
                if (tel != null && tel.length() != 0)
                {
                    this.holder.telView.setVisibility(View.VISIBLE);
                    this.holder.telView.setText(tel);
                    this.holder.callView.setVisibility(View.VISIBLE);
                    this.holder.callView.setImageResource(R.drawable.optimize_icon_dialphone);
                    this.holder.callView.setBackgroundColor(Color.TRANSPARENT);
                }
                else
                {
                    this.holder.telView.setVisibility(View.GONE);
                    this.holder.callView.setVisibility(View.INVISIBLE);
                }

                // Listeners are set on every bind, so a recycled row dials this entry's number and
                // not an earlier one.
                this.holder.callView.setOnTouchListener(new ImageTouchListener(this));
                this.holder.callView.setOnClickListener(new CallClickListener(this, tel));
            }
            else
            {
                if (AddressBookItemType.AddressBookItemTypeDefault.equals(type))
                {
                    // Default and company entries share the company icon; every other non-person
                    // type gets the department icon.
                    this.holder.avatarView.setImageResource(R.drawable.selector_company_background);
                }
                else if (AddressBookItemType.AddressBookItemTypeCompany.equals(type))
                {
                    this.holder.avatarView.setImageResource(R.drawable.selector_company_background);
                }
                else
                {
                    this.holder.avatarView.setImageResource(R.drawable.img_department_background);
                }

                this.holder.nameView.setText(item.getName());
                // Non-person rows show the flag and hide the phone, position and call views, which
                // a recycled person row may have left visible.
                this.holder.flagView.setVisibility(View.VISIBLE);
                this.holder.callView.setVisibility(View.INVISIBLE);

                this.holder.telView.setVisibility(View.GONE);
                this.holder.positionView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
