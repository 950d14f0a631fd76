/*
 * Adds paging to ListBean: pages are appended in call order, and the server total and list type
 * are kept alongside them.
 */
package cn.telvobex.feoa.commonality.bean;

import cn.telvobex.android.shared.utility.ListRequestType;

import java.util.List;

/**
 * 分页列表的数据: 已加载各页的列表项, 列表类型与服务器上的总数
 */
public class ListPageData extends ListBean {

    private ListRequestType requestType;

    private int totalCount;

    /**
     * 追加一页数据
     */
    public void addData(List<ListItemBean> data) {
        items.addAll(data);
    }

    /**
     * 清除已加载的数据
     */
    public void clear() {
        // Only the items are dropped; totalCount and requestType keep their values.
        items.clear();
    }

    public void setRequestType(ListRequestType requestType) {
        this.requestType = requestType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
