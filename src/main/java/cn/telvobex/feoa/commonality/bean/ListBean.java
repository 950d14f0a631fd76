/*
 * Base holder of the list items an adapter shows; subclasses add to the protected list, which is
 * never null.
 */
package cn.telvobex.feoa.commonality.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的数据: 已加载的列表项
 */
public class ListBean {

    protected List<ListItemBean> items = new ArrayList<ListItemBean>();

    public List<ListItemBean> getItems() {
        return items;
    }
}
