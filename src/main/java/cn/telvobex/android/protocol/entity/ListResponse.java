/*
 * Holds a to-do list response: a request type string, a list table and a total count.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.ListTable;

/**
 * 待办列表返回数据.
 */
public class ListResponse extends BaseResponse
{
    /**
     * Kept as the raw string, unlike the form responses that convert their request type to an enum
     * when it is read.
     */
    private String requestType;
    private ListTable table;
    /**
     * Defaults to "0", so an unset count reads as "0" rather than null, unless setTotalNums(null)
     * is called.
     */
    private String totalNums = "0";
    
    public ListResponse()
    {
    }
    
    public String getRequestType()
    {
        return requestType;
    }
    
    public ListTable getTable()
    {
        return table;
    }
    
    public String getTotalNums()
    {
        return totalNums;
    }
    
    public void setRequestType(String requestType)
    {
        this.requestType = requestType;
    }
    
    public void setTable(ListTable table)
    {
        this.table = table;
    }
    
    public void setTotalNums(String totalNums)
    {
        this.totalNums = totalNums;
    }
}
