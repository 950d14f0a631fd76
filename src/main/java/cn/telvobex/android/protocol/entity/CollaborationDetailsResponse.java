package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.android.protocol.model.Flow;
import cn.telvobex.android.protocol.model.Reply;
import cn.telvobex.android.protocol.model.SupplyContent;
import cn.telvobex.android.protocol.model.TrailContent;
import cn.telvobex.android.shared.utility.CollaborationType;
import cn.telvobex.android.shared.utility.EnumValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 协同详情返回数据.
 */
public class CollaborationDetailsResponse extends BaseResponse
{
    /** 附件组GUID */
    private String attachmentGUID;
    /** 附件, 没有时为空列表 */
    private ArrayList<Attachment> attachments = new ArrayList<Attachment>();
    /** 正文地址, 相对服务器地址 */
    private String content;
    /** 当前流程节点GUID */
    private String currentFlowNodeGUID;
    /** 流程, 待发协同编辑时使用 */
    private Flow flow;
    /** 表单流程图地址 */
    private String formFlowUrl;
    /** 协同ID */
    private String id;
    /** 是否可加签, "1" 为是 */
    private String isAddsign;
    /** 是否可回复, "1" 为是 */
    private String isHasSubReplyAttachment;
    /** 是否可退回, "1" 为是 */
    private String isReturn;
    /** 是否跟踪, "1" 为是 */
    private String isTrace;
    /** 回复, 没有时为空列表 */
    private ArrayList<Reply> replies = new ArrayList<Reply>();
    /** 发送时间 */
    private String sendTime;
    /** 发送人 */
    private String sendUser;
    /** 发送人ID */
    private String sendUserID;
    /** 补充内容, 没有时为空列表 */
    private ArrayList<SupplyContent> supplyContents = new ArrayList<SupplyContent>();
    /** 标题 */
    private String title;
    /** 处理记录, 没有时为空列表 */
    private ArrayList<TrailContent> trailContents = new ArrayList<TrailContent>();
    /** 类型: 协同或表单 */
    private String type;

    public CollaborationDetailsResponse()
    {
    }

    /**
     * Appends the given attachments to this response's list; null adds nothing.
     */
    public void addAttachments(List<Attachment> list)
    {
        if (list != null)
        {
            attachments.addAll(list);
        }
    }

    public String getAttachmentGUID()
    {
        return attachmentGUID;
    }

    public ArrayList<Attachment> getAttachments()
    {
        return attachments;
    }

    public String getContent()
    {
        return content;
    }

    /**
     * 详情界面取到正文页面后, 以页面代替正文地址
     */
    public void setContent(String content)
    {
        this.content = content;
    }

    public String getCurrentFlowNodeGUID()
    {
        return currentFlowNodeGUID;
    }

    public Flow getFlow()
    {
        return flow;
    }

    public String getFormFlowUrl()
    {
        return formFlowUrl;
    }

    public String getId()
    {
        return id;
    }

    /**
     * True only for exactly "1"; a missing value reads as false.
     */
    public boolean getIsAddsign()
    {
        return "1".equals(isAddsign);
    }

    /**
     * True only for exactly "1"; a missing value reads as false.
     */
    public boolean getIsHasSubReplyAttachment()
    {
        return "1".equals(isHasSubReplyAttachment);
    }

    /**
     * True only for exactly "1"; a missing value reads as false.
     */
    public boolean getIsReturn()
    {
        return "1".equals(isReturn);
    }

    /**
     * True only for exactly "1"; a missing value reads as false.
     */
    public boolean getIsTrace()
    {
        return "1".equals(isTrace);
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

    public ArrayList<SupplyContent> getSupplyContents()
    {
        return supplyContents;
    }

    public String getTitle()
    {
        return title;
    }

    public ArrayList<TrailContent> getTrailContents()
    {
        return trailContents;
    }

    /**
     * A missing or non-numeric value, or any exception from the lookup, returns null.
     */
    public CollaborationType getType()
    {
        CollaborationType result = null;
        try
        {
            result = EnumValueUtils.findCollaborationTypeByValue(Integer.valueOf(type));
        }
        catch (Exception exception)
        {
            // Do nothing.
        }
        return result;
    }
}
