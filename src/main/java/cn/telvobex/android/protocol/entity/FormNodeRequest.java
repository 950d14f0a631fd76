/*
 * Request for a form's node list, carrying the form id, exit id, request type and required data as
 * strings; the enum setter stores the type's number in decimal.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.shared.utility.FormRequestType;

/**
 * 表单节点请求数据类
 */
public class FormNodeRequest extends RequestContent
{
    public static final String NAMESPACE = "FormNodeRequest";
    /** 出口ID */
    private String chukouID;
    /** 表单ID */
    private String id;
    /** 申请类型 */
    private String requestType;
    /** 必填数据 */
    private String requiredData;

    @Override
    public String getNameSpace()
    {
        // Marks this body as a FormNodeRequest.
        return NAMESPACE;
    }

    public void setChukouID(String chukouID)
    {
        this.chukouID = chukouID;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Stores the enum's numeric value as a decimal string; null clears the field.
     */
    public void setRequestType(FormRequestType requestType)
    {
        // A null type clears the field rather than storing the text "null".
        this.requestType = requestType == null ? null : String.valueOf(requestType.getValue());
    }

    public void setRequiredData(String requiredData)
    {
        // Stored as one string, with no parsing.
        this.requiredData = requiredData;
    }
}
