package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/**
 * 报表列表请求数据类
 */
public class ReportListRequest extends RequestContent
{
    public static final String NAMESPACE = "ReportListRequest";
    /** 页码, 从 1 开始 */
    private String page;
    /** 每页条数 */
    private String perPageNums;
    /** 搜索关键字 */
    private String searchKey;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    /**
     * Sent as a decimal string, e.g. 2 becomes "2".
     */
    public void setPage(int page)
    {
        this.page = String.valueOf(page);
    }

    /**
     * Sent as a decimal string, e.g. 2 becomes "2".
     */
    public void setPerPageNums(int perPageNums)
    {
        this.perPageNums = String.valueOf(perPageNums);
    }

    public void setSearchKey(String searchKey)
    {
        this.searchKey = searchKey;
    }
}
