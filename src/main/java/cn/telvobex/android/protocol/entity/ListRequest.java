/*
 * One request body serves every list kind, told apart by requestType. Paging, sorting and search
 * are carried as strings, and only requestType is converted, from its enum's number.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.shared.utility.ListRequestType;

/**
 * 列表 (待办、已办、新闻、邮件、会议、计划等) 请求数据类
 */
public class ListRequest extends RequestContent
{
    public static final String NAMESPACE = "ListRequest";
    /** 相关ID, 如查看他人计划时的用户ID */
    private String id;
    /** 排序字段 */
    private String orderBy;
    /** 排序方式 */
    private String orderType;
    /** 页码, 从 1 开始 */
    private String page;
    /** 每页条数 */
    private String perPageNums;
    /** 列表类型 */
    private String requestType;
    /** 搜索关键字 */
    private String searchKey;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setOrderBy(String orderBy)
    {
        // The sort field is passed as given; this class does not check that it matches orderType.
        this.orderBy = orderBy;
    }

    public void setOrderType(String orderType)
    {
        this.orderType = orderType;
    }

    public void setPage(String page)
    {
        // A 1-based page number as text, for example "1" for the first page.
        this.page = page;
    }

    public void setPerPageNums(String perPageNums)
    {
        // The page size as text; it is not checked against any limit here.
        this.perPageNums = perPageNums;
    }

    /**
     * Stores the enum's numeric value as a decimal string; null clears the field.
     */
    public void setRequestType(ListRequestType requestType)
    {
        // A ListRequestType whose getValue() is 3 is stored as "3", and null removes the type.
        this.requestType = requestType == null ? null : String.valueOf(requestType.getValue());
    }

    public void setSearchKey(String searchKey)
    {
        this.searchKey = searchKey;
    }
}
