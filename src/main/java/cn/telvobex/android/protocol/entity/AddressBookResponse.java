/*
 * An address book reply holding the current department, the list of items and the total count as
 * strings, with getters only.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.AddressBookItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录返回数据.
 */
public class AddressBookResponse extends BaseResponse
{
    /** 当前部门ID, 按部门查询时返回 */
    private String currentDeptID;
    /** 当前部门名称 */
    private String currentDeptName;
    /** 通讯录条目, 没有时为空列表 */
    private List<AddressBookItem> items = new ArrayList<AddressBookItem>();
    /** 总条数 */
    private String totalNums;

    public AddressBookResponse()
    {
    }

    public String getCurrentDeptID()
    {
        return currentDeptID;
    }

    public String getCurrentDeptName()
    {
        return currentDeptName;
    }

    public List<AddressBookItem> getItems()
    {
        // Returns the list itself, not a copy; it starts empty rather than null.
        return items;
    }

    public String getTotalNums()
    {
        // The total arrives as a string and is not parsed here.
        return totalNums;
    }
}
