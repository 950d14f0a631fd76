package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.shared.utility.AddressBookFilterType;
import cn.telvobex.android.shared.utility.AddressBookItemType;

/**
 * 通讯录请求数据类
 */
public class AddressBookRequest extends RequestContent
{
    public static final String NAMESPACE = "AddressBookRequest";
    /** 当前部门ID */
    private String currentDeptID;
    /** 数据源类型 */
    private String dataSourceType;
    /** 过滤类型 */
    private String filterType;
    /** 是否只查当前部门, "1" 为是 */
    private String isCurrentDept;
    /** 页码, 从 1 开始 */
    private String page;
    /** 上级节点ID */
    private String parentItemID;
    /** 上级节点类型 */
    private String parentItemType;
    /** 每页条数 */
    private String perPageNums;
    /** 搜索关键字 */
    private String searchKey;
    /** 按用户ID查询 */
    private String searchUserID;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    public String getPage()
    {
        return page;
    }

    public void setCurrentDeptID(String currentDeptID)
    {
        this.currentDeptID = currentDeptID;
    }

    /**
     * Stores the enum's numeric value as a decimal string; null clears the field.
     */
    public void setDataSourceType(AddressBookItemType dataSourceType)
    {
        this.dataSourceType = dataSourceType == null ? null : String.valueOf(dataSourceType.getValue());
    }

    /**
     * Stores the enum's numeric value as a decimal string; null clears the field.
     */
    public void setFilterType(AddressBookFilterType filterType)
    {
        this.filterType = filterType == null ? null : String.valueOf(filterType.getValue());
    }

    /**
     * Maps the boolean to "1" or "0".
     */
    public void setIsCurrentDept(boolean currentDept)
    {
        this.isCurrentDept = currentDept ? "1" : "0";
    }

    public void setPage(String page)
    {
        this.page = page;
    }

    public void setParentItemID(String parentItemID)
    {
        this.parentItemID = parentItemID;
    }

    /**
     * Stores the enum's numeric value as a decimal string; null clears the field.
     */
    public void setParentItemType(AddressBookItemType parentItemType)
    {
        this.parentItemType = parentItemType == null ? null : String.valueOf(parentItemType.getValue());
    }

    public void setPerPageNums(String perPageNums)
    {
        this.perPageNums = perPageNums;
    }

    public void setSearchKey(String searchKey)
    {
        this.searchKey = searchKey;
    }

    public void setSearchUserID(String searchUserID)
    {
        this.searchUserID = searchUserID;
    }
}
