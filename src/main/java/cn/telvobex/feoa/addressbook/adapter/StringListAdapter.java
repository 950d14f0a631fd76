/*
 * Lists plain strings in one-line rows and reports taps through a caller-supplied Handler. getView
 * inflates a fresh row on each call without reusing convertView, fills its text and attaches a
 * StringItemClickListener, which posts the tapped text to handler.
 */
package cn.telvobex.feoa.addressbook.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telvobex.feoa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * listView控件适配器，通过List<String>生成一个listView
 */
public final class StringListAdapter extends BaseAdapter
{

    private Context context;
    List<String> items;
    LayoutInflater inflater;
    /**
     * Set by the code using this adapter; while it is null, taps are ignored.
     */
    public Handler handler;
    /**
     * Message code for item taps; it is static and public, so every instance shares one value.
     */
    public static int itemClickWhat = 1;

    public StringListAdapter(final Context context, final List<String> items)
    {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setItems(final List<String> items)
    {
        if (items == null)
        {
            // A null list becomes an empty one, so getCount can call size.
            this.items = new ArrayList<String>();
        }
        else
        {
            this.items = items;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View itemView = this.inflater.inflate(R.layout.widget_string_spinner_item, null, false);
        if (items != null)
        {
            // A null element shows as an empty row.
            String content = "";
            if (this.items.get(position) != null)
            {
                content = this.items.get(position);
            }
            TextView tv = (TextView) itemView.findViewById(R.id.widget_string_item_textview);
            tv.setText(content);
        }

        itemView.setOnClickListener(new StringItemClickListener(this));
        return itemView;
    }
}
