package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.shared.utility.ListRequestType;

/**
 * 新闻、公告详情请求数据类
 */
public class NewsDetailsRequest extends RequestContent
{
    public static final String NAMESPACE = "NewsDetailsRequest";
    /** 新闻或公告ID */
    private String id;
    /** 消息ID */
    private String msgId;
    /** 列表类型, ListRequestType 的取值 */
    private String requestType;

    /**
     * @param id 新闻或公告ID.
     * @param requestType 列表类型; null 时不发送.
     * @param msgId 消息ID.
     */
    public NewsDetailsRequest(String id, ListRequestType requestType, String msgId)
    {
        this.id = id;
        this.requestType = requestType == null ? null : String.valueOf(requestType.getValue());
        this.msgId = msgId;
    }

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }
}
