package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.shared.utility.ListRequestType;

/**
 * 协同详情请求数据类
 */
public class CollaborationDetailsRequest extends RequestContent
{
    public static final String NAMESPACE = "CollaborationDetailsRequest";
    /** 协同ID */
    private String id;
    /** 消息ID, 从推送打开时带上 */
    private String msgId;
    /** 所在列表类型 */
    private String requestType;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setMsgId(String msgId)
    {
        this.msgId = msgId;
    }

    /**
     * Stores the enum's numeric value as a decimal string; null clears the field.
     */
    public void setRequestType(ListRequestType requestType)
    {
        this.requestType = requestType == null ? null : String.valueOf(requestType.getValue());
    }
}
