/*
 * Adapter for a flat list of AddressBookBean rows in which some beans are section headers. getView
 * inflates or reuses a row holding one text view, kept in a SectionViewHolder as the row tag. It
 * shows either the header's character on a header background or the person's name on the normal
 * row background. setBeans replaces the list and refreshes the view, and a null list shows no
 * rows.
 */
package cn.telvobex.feoa.addressbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telvobex.android.shared.bean.AddressBookBean;
import cn.telvobex.feoa.R;

import java.util.List;

public final class AddressBookBeanAdapter extends BaseAdapter
{
    private Context context;
    private List<AddressBookBean> beans;

    public AddressBookBeanAdapter(final Context context, final List<AddressBookBean> beans)
    {
        this.context = context;
        // The list is kept as given; the adapter does not copy it.
        this.beans = beans;
    }

    /**
     * Passing null clears the data and notifies the list view.
     */
    public final void setBeans(final List<AddressBookBean> beans)
    {
        if (beans == null)
        {
            this.beans = null;
            notifyDataSetChanged();
            return;
        }

        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position)
    {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(context);

        SectionViewHolder holder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.activity_listitem_addressbook_binary, null);
            holder = new SectionViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.addressbook_binary_name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SectionViewHolder) convertView.getTag();
        }

        // getIsChar marks a header row, labelled with getCharType instead of a name. Both branches
        // set the background because rows are reused between the two kinds.
        if (beans.get(position).getIsChar())
        {
            convertView.setBackgroundResource(R.drawable.small_title_background);
            holder.nameView.setText(beans.get(position).getCharType());
        }
        else
        {
            convertView.setBackgroundResource(R.drawable.listitem_background);
            holder.nameView.setText(beans.get(position).getName());
        }

        return convertView;
    }
}
