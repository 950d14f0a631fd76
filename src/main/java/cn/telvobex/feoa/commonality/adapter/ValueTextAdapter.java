/*
 * Supplies tab titles and icon ids from CategoryBean items for a TabAdapter. Only the count, title
 * and icon methods carry data; the item, id and view methods return null or 0.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.telvobex.android.library.adapter.TabAdapter;
import cn.telvobex.feoa.commonality.bean.CategoryBean;

import java.util.List;

/**
 * 有值和文本的Adapter,这个Adapter的类中有值和文本这2个属性
 * 
 */
public final class ValueTextAdapter extends TabAdapter {

    private List<CategoryBean> items;

    public ValueTextAdapter(List<CategoryBean> items) {
        this.items = items;
    }

    /**
     * A null list gives a null title, but a position outside a non-null list still throws.
     */
    @Override
    public String getTitle(int position) {
        return items == null ? null : items.get(position).getName();
    }

    /**
     * 如果没有图标的话,在子类实现的时候,要返回0
     */
    @Override
    public int getIconId(int position) {
        // Any exception while reading the icon, such as a null list or an out-of-range position,
        // is swallowed and 0 is returned.
        int value = 0;
        try {
            value = items.get(position).getIcon();
        } catch (Exception e) {

        }
        return value;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null and 0 for every position, so item and view lookups carry no data.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
