/*
 * Builds the request that records the current user's answer to a meeting invitation. It carries
 * the attendance ID, the chosen status, an optional text and an optional attachment-group GUID,
 * and each field is set through its own setter before sending.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/**
 * 会议回执请求数据类
 */
public class MeetingReplyRequest extends RequestContent
{
    public static final String NAMESPACE = "MeetingReplyRequest";
    /** 回执附件组GUID */
    private String meetingAnnex;
    /** 回执内容 */
    private String meetingContent;
    /** 会议参会ID */
    private String meetingId;
    /** 参会状态: "1" 参加, "2" 不参加, "3" 考虑 */
    private String meetingStatus;
    /** 请求类型 */
    private String requestType;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    public void setMeetingAnnex(String meetingAnnex)
    {
        this.meetingAnnex = meetingAnnex;
    }

    public void setMeetingContent(String meetingContent)
    {
        this.meetingContent = meetingContent;
    }

    /**
     * Expects the per-user attendance ID from the meeting details, not the meeting's own ID.
     */
    public void setMeetingId(String meetingId)
    {
        this.meetingId = meetingId;
    }

    public void setMeetingStatus(String meetingStatus)
    {
        this.meetingStatus = meetingStatus;
    }

    public void setRequestType(String requestType)
    {
        this.requestType = requestType;
    }
}
