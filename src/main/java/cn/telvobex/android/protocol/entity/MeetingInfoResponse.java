/*
 * Holds a meeting's details as returned by the server. It covers the description, the attendance
 * counts, the current user's own status and attendance ID, and the attachment, attendee and reply
 * lists. The fields are filled by deserialization and only read through getters. The list fields
 * start out as empty lists, so a reply that omits them still gives lists that can be iterated.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.android.protocol.model.MeetingAttendUser;
import cn.telvobex.android.protocol.model.Reply;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议详情返回数据.
 */
public class MeetingInfoResponse extends BaseResponse
{
    /** 附件, 没有时为空列表 */
    private ArrayList<Attachment> attachments = new ArrayList<Attachment>();
    /** 正文地址, 相对服务器地址 */
    private String content;
    /** 会议ID */
    private String id;
    /** 主持人 */
    private String master;
    /** 参加人数 */
    private String meetingAttendNumber;
    /** 参会人员, 没有时为空列表 */
    private List<MeetingAttendUser> meetingAttendUsers = new ArrayList<MeetingAttendUser>();
    /** 考虑人数 */
    private String meetingConsiderNumber;
    /** 不参加人数 */
    private String meetingNotAttendNumber;
    /** 未答复人数 */
    private String meetingNotDealNumber;
    /** 当前用户的参会状态, "0" 为未答复 */
    private String meetingStatus;
    /** 当前用户的参会ID, 回执时使用 */
    private String meeting_join_id;
    /** 回执, 没有时为空列表 */
    private ArrayList<Reply> replies = new ArrayList<Reply>();
    /** 发起时间 */
    private String sendTime;
    /** 发起人 */
    private String sendUser;
    /** 发起人ID */
    private String sendUserID;
    /** 标题 */
    private String title;

    public MeetingInfoResponse()
    {
    }

    /**
     * Returns the live list rather than a copy, so any change made by a caller alters this
     * response object.
     */
    public ArrayList<Attachment> getAttachments()
    {
        return attachments;
    }

    public String getContent()
    {
        return content;
    }

    public String getId()
    {
        return id;
    }

    public String getMaster()
    {
        return master;
    }

    /**
     * The attendance counts arrive as strings, so a caller must parse them before doing any
     * arithmetic.
     */
    public String getMeetingAttendNumber()
    {
        return meetingAttendNumber;
    }

    public List<MeetingAttendUser> getMeetingAttendUsers()
    {
        return meetingAttendUsers;
    }

    public String getMeetingConsiderNumber()
    {
        return meetingConsiderNumber;
    }

    public String getMeetingNotAttendNumber()
    {
        return meetingNotAttendNumber;
    }

    public String getMeetingNotDealNumber()
    {
        return meetingNotDealNumber;
    }

    /**
     * A value of "0" means the current user has not replied yet.
     */
    public String getMeetingStatus()
    {
        return meetingStatus;
    }

    /**
     * This per-user attendance ID, not the meeting ID, is the value to send as the meeting ID in
     * MeetingReplyRequest.
     */
    public String getMeeting_join_id()
    {
        return meeting_join_id;
    }

    public ArrayList<Reply> getReplies()
    {
        return replies;
    }

    public String getSendTime()
    {
        return sendTime;
    }

    public String getSendUser()
    {
        return sendUser;
    }

    public String getSendUserID()
    {
        return sendUserID;
    }

    public String getTitle()
    {
        return title;
    }
}
