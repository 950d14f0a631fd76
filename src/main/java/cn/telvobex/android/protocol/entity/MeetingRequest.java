/*
 * Builds the request for a meeting's details. It names the meeting by ID and may also carry the
 * message ID of the notification that led to it, plus a request type.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/**
 * 会议详情请求数据类
 */
public class MeetingRequest extends RequestContent
{
    public static final String NAMESPACE = "MeetingRequest";
    /** 会议ID */
    private String meetingId;
    /** 消息ID */
    private String msgId;
    /** 请求类型 */
    private String requestType;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    public void setMeetingId(String meetingId)
    {
        this.meetingId = meetingId;
    }

    /**
     * Left null when the details are opened without a notification message.
     */
    public void setMsgId(String msgId)
    {
        this.msgId = msgId;
    }

    public void setRequestType(String requestType)
    {
        this.requestType = requestType;
    }
}
