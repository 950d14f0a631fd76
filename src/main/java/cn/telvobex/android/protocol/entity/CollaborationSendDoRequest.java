/*
 * Request body for sending a new or edited collaboration. The setters fill string fields, turning
 * the trace flag into "1" or "0" and the request type enum into its number, and getNameSpace
 * returns NAMESPACE.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.protocol.model.Flow;
import cn.telvobex.android.shared.utility.SendDoRequestType;

/**
 * 新建协同发送请求数据类
 */
public class CollaborationSendDoRequest extends RequestContent
{
    public static final String NAMESPACE = "CollaborationSendDoRequest";
    /** 附件组GUID */
    private String attachmentGUID;
    /** 正文 */
    private String content;
    /** 流程 */
    private Flow flow;
    /** 协同ID, 新建时为空 */
    private String id;
    /** 重要程度键 */
    private String importanceKey;
    /** 重要程度值 */
    private String importanceValue;
    /** 是否跟踪, "1" 为是 */
    private String isTrace;
    /** 处理请求类型 */
    private String requestType;
    /** 标题 */
    private String title;

    @Override
    public String getNameSpace()
    {
        // Overrides RequestContent so this body carries its own namespace.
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

    public void setFlow(Flow flow)
    {
        // Stores the Flow reference itself, so later changes to that object show up here.
        this.flow = flow;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setImportanceKey(String importanceKey)
    {
        this.importanceKey = importanceKey;
    }

    public void setImportanceValue(String importanceValue)
    {
        // Kept apart from importanceKey; this class does not check that the two belong together.
        this.importanceValue = importanceValue;
    }

    /**
     * Maps the boolean to "1" or "0".
     */
    public void setIsTrace(boolean trace)
    {
        // Always stores a value, so once this is called the field is never null; true gives "1".
        this.isTrace = trace ? "1" : "0";
    }

    /**
     * Stores the enum's numeric value as a decimal string; null clears the field.
     */
    public void setRequestType(SendDoRequestType requestType)
    {
        // An enum whose getValue() is 2 is stored as "2".
        this.requestType = requestType == null ? null : String.valueOf(requestType.getValue());
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
