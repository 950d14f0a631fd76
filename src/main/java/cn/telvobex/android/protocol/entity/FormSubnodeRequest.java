package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.FormRequestType;

/**
 * 表单节点人员请求数据类
 */
public class FormSubnodeRequest extends RequestContent
{
    public static final String NAMESPACE = "FormSubnodeRequest";
    /** 节点ID */
    private String id;
    /** 申请类型 */
    private String requestType;
    /** 人员或岗位 */
    private String type;
    /** 表单ID */
    private String wfInfoID;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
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
        this.requestType = requestType == null ? null : String.valueOf(requestType.getValue());
    }

    /**
     * Stores the enum's numeric value as a decimal string; null clears the field.
     */
    public void setType(AddressBookItemType type)
    {
        this.type = type == null ? null : String.valueOf(type.getValue());
    }

    public void setWfInfoID(String wfInfoID)
    {
        this.wfInfoID = wfInfoID;
    }
}
