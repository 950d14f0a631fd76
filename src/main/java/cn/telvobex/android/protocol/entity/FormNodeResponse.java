/*
 * Holds the nodes returned when a new form is started, together with an ID, a chukouID and a
 * request type. The request type is stored as decimal text and resolved to a FormRequestType on
 * read. The node list starts empty, so it is non-null until setNodes puts something else there.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.shared.utility.EnumValueUtils;
import cn.telvobex.android.shared.utility.FormRequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起新的表单返回的数据.
 */
public class FormNodeResponse extends BaseResponse
{
    private String chukouID;
    private String id;
    /**
     * Initialised to an empty list, so callers can iterate it at once without a null check unless
     * setNodes(null) was called.
     */
    private List<FormNodeItem> nodes = new ArrayList<FormNodeItem>();
    private String requestType;

    public FormNodeResponse()
    {
    }

    public String getChukouID()
    {
        return chukouID;
    }

    public String getId()
    {
        return id;
    }

    public List<FormNodeItem> getNodes()
    {
        return nodes;
    }

    /**
     * Failed parsing of null or non-numeric text, or a failed lookup, is swallowed, and the method
     * returns null.
     */
    public FormRequestType getRequestType()
    {	
  		FormRequestType result = null;
		try 
		{
			result = EnumValueUtils.findFormRequestTypeByValue(Integer.valueOf(requestType));
		}
		catch (Exception exception)
		{
		}
        return result;
    }

    public void setChukouID(String chukouID)
    {
        this.chukouID = chukouID;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setNodes(List<FormNodeItem> nodes)
    {
        this.nodes = nodes;
    }

    public void setRequestType(FormRequestType requestType)
    {
        this.requestType = (requestType == null ? null : String.valueOf(requestType.getValue()));
    }
}
