/*
 * Holds a work plan's details as returned by the server. It covers the time range, content address
 * and user lists by role (receivers, CC and notified), along with replies, attachments and the IDs
 * of the previous and next plans. The lists start out empty, so a reply that omits them still
 * gives lists that can be iterated.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.android.protocol.model.Reply;
import cn.telvobex.android.protocol.model.User;

import java.util.ArrayList;

/**
 * 工作计划详情返回数据.
 */
public class WorkPlanResponse extends BaseResponse
{
    /** 附件, 没有时为空列表 */
    private ArrayList<Attachment> attachments = new ArrayList<Attachment>();
    /** 抄送人员 */
    private ArrayList<User> CCUsers = new ArrayList<User>();
    /** 正文地址, 相对服务器地址 */
    private String content;
    /** 结束时间 */
    private String endTime;
    /** 计划ID */
    private String id;
    /** 下一条计划ID, 没有时为空 */
    private String nextid;
    /** 知会人员 */
    private ArrayList<User> noticeUsers = new ArrayList<User>();
    /** 接收人员 */
    private ArrayList<User> receiveUsers = new ArrayList<User>();
    /** 回复, 没有时为空列表 */
    private ArrayList<Reply> replies = new ArrayList<Reply>();
    /** 发送时间 */
    private String sendTime;
    /** 发送人 */
    private String sendUser;
    /** 发送人ID */
    private String sendUserID;
    /** 开始时间 */
    private String startTime;
    /** 标题 */
    private String title;
    /** 上一条计划ID, 没有时为空 */
    private String upid;

    public WorkPlanResponse()
    {
    }

    /**
     * Returns the live list rather than a copy, as do all the other list getters in this class.
     */
    public ArrayList<Attachment> getAttachments()
    {
        return attachments;
    }

    /**
     * The getter name follows the field's capitalisation, so a rename here would change how the
     * field is matched when the reply is deserialized.
     */
    public ArrayList<User> getCCUsers()
    {
        return CCUsers;
    }

    public String getContent()
    {
        return content;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public String getId()
    {
        return id;
    }

    /**
     * Together with getUpid, this lets a caller step to the next or previous plan. An empty value
     * means there is no plan in that direction.
     */
    public String getNextid()
    {
        return nextid;
    }

    public ArrayList<User> getNoticeUsers()
    {
        return noticeUsers;
    }

    public ArrayList<User> getReceiveUsers()
    {
        return receiveUsers;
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

    public String getStartTime()
    {
        return startTime;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUpid()
    {
        return upid;
    }
}
