/*
 * Builds a reply to a collaboration, meeting or work plan. It can answer the item directly or
 * answer an existing reply, and it can carry an attachment group.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.shared.utility.ReplyType;

/**
 * 回复请求数据类
 */
public class SendReplyRequest extends RequestContent
{
    public static final String NAMESPACE = "SendReplyRequest";
    /** 附件组GUID */
    private String attachmentGUID;
    /** 回复内容 */
    private String content;
    /** 被回复的协同、会议或计划ID */
    private String id;
    /** 被回复的回复ID, 直接回复时为空 */
    private String replyID;
    /** 回复类型 */
    private String replyType;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    public void setAttachmentGUID(String attachmentGUID)
    {
        this.attachmentGUID = attachmentGUID;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * Set this to the ID of the item being replied to, even when answering another reply.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Leave this null for a direct reply. Set it to the target reply's ID to answer that reply.
     */
    public void setReplyID(String replyID)
    {
        this.replyID = replyID;
    }

    /**
     * Stores the enum's numeric value as a decimal string; null clears the field.
     */
    public void setReplyType(ReplyType replyType)
    {
        this.replyType = replyType == null ? null : String.valueOf(replyType.getValue());
    }
}
