/*
 * Holds the result of an export: IDs, a table name and table ID, a workflow info ID and a list of
 * reference items. Both the request type and the deal type are stored as decimal text of their
 * enum values. The setters write that text, and the getters parse it back through EnumValueUtils,
 * returning null when parsing or lookup fails.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.EnumValueUtils;
import cn.telvobex.android.shared.utility.FormDealType;
import cn.telvobex.android.shared.utility.FormRequestType;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 导出完成的返回数据类
 */
public class FormExportResponse extends BaseResponse
{
    private String id;
    private String tableName;
    private String tableID;
    private String type;
    private String requestType;
    private String wfInfoID;
    /**
     * Gson maps the JSON key "items" to this field instead of the field name. The list starts
     * empty rather than null, but setReferenceItems can still replace it with null.
     */
    @SerializedName("items")
    private List<ReferenceItem> referenceItems = new ArrayList<ReferenceItem>();

    public FormExportResponse()
    {
    }

    public String getId()
    {
        return id;
    }

    public List<ReferenceItem> getReferenceItems()
    {
        return referenceItems;
    }

    /**
     * For null or non-numeric text, Integer.valueOf throws. The empty catch turns that, or any
     * exception from the lookup, into a null result without logging.
     */
    public FormRequestType getRequestType()
    {
        FormRequestType result = null;
		try 
		{
			result = EnumValueUtils.findFormRequestTypeByValue(Integer.valueOf(requestType));
		} 
		catch (Exception e) 
		{
		}
        return result;
    }

    public String getTableID()
    {
        return tableID;
    }

    public String getTableName()
    {
        return tableName;
    }

    /**
     * Works like getRequestType but resolves a FormDealType. For example, a stored "1" is looked
     * up as the value 1, while a null field gives null.
     */
    public FormDealType getType()
    {
  		FormDealType result = null;
		try 
		{
			result = EnumValueUtils.findFormDealTypeByValue(Integer.valueOf(type));
		}
		catch (Exception e) {
		}
        return result;
    }

    public String getWfInfoID()
    {
        return wfInfoID;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setReferenceItems(List<ReferenceItem> referenceItems)
    {
        this.referenceItems = referenceItems;
    }

    public void setRequestType(FormRequestType requestType)
    {
        // A null type stores null, so a later getRequestType call also returns null.
        this.requestType = (requestType == null ? null : String.valueOf(requestType.getValue()));
    }

    public void setTableID(String tableID)
    {
        this.tableID = tableID;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public void setType(FormDealType type)
    {
        this.type = (type == null ? null : String.valueOf(type.getValue()));
    }

    public void setWfInfoID(String wfInfoID)
    {
        this.wfInfoID = wfInfoID;
    }
}
