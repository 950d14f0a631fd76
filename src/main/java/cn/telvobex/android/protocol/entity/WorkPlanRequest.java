/*
 * Builds the request for a work plan's details. It names the plan, and may add the ID of the
 * notification message and the ID of a related user.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/**
 * 工作计划详情请求数据类
 */
public class WorkPlanRequest extends RequestContent
{
    public static final String NAMESPACE = "WorkPlanRequest";
    /** 计划ID */
    private String id;
    /** 消息ID */
    private String msgId;
    /** 相关人员ID */
    private String relatedUserID;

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
     * Left null when the plan is not being opened on behalf of a related user.
     */
    public void setRelatedUserID(String relatedUserID)
    {
        this.relatedUserID = relatedUserID;
    }
}
