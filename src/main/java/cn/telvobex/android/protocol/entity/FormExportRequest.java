/*
 * A request carrying an ID and an exit request type. The type is held internally as the decimal
 * text of its enum value and turned back into a FormExitRequestType only when it is read.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.shared.utility.EnumValueUtils;
import cn.telvobex.android.shared.utility.FormExitRequestType;

/**
 * 导出完成的请求数据类
 */
public class FormExportRequest extends RequestContent
{
    public static final String NAMESPACE = "FormExportRequest";
    private String id;
    /**
     * Stored as text, for example "2" for a type whose getValue() is 2, or null when
     * setRequestType(null) was called or the type was never set.
     */
    private String requestType; // 申请类型

    public FormExportRequest()
    {
    }

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    public String getId()
    {
        return id;
    }

    /**
     * Parses the stored text and looks it up with EnumValueUtils. When the text is null or not a
     * number, Integer.valueOf throws, the exception is swallowed, and null is returned. An
     * exception from the lookup is caught in the same way.
     */
    public FormExitRequestType getRequestType()
    {
        FormExitRequestType result = null;
        try
        {
            result = EnumValueUtils.findFormExitRequestTypeByValue(Integer.valueOf(requestType));
        }
        catch (Exception exception)
        {
            // Do nothing.
        }
        return result;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setRequestType(FormExitRequestType requestType)
    {
        this.requestType = requestType == null ? null : String.valueOf(requestType.getValue());
    }
}
