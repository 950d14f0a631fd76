/*
 * A reply or forward request naming an existing mail by its ID and GUID, with new content and an
 * attachment GUID. The getNameSpace override returns NAMESPACE, and the remaining members only
 * store and return strings.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/**
 * 邮件转发，回复请求数据类.
 */
public class EmailReplyRequest extends RequestContent
{
    public static final String NAMESPACE = "EmailReplyRequest";
    
    /**
     * Starts as an empty string rather than null, so a request built without setAttachmentGUID
     * still returns a non-null value.
     */
    private String attachmentGUID = "";
    private String content;
    private String guidSave;
    private String id;
    /**
     * Starts as "0", so getReplyType returns "0" until setReplyType is called; only the caller
     * decides what the other values mean.
     */
    private String replyType = "0";
    
    public String getAttachmentGUID()
    {
        return attachmentGUID;
    }
    
    public String getContent()
    {
        return content;
    }
    
    public String getGuidSave()
    {
        return guidSave;
    }
    
    public String getId()
    {
        return id;
    }
    
    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }
    
    public String getReplyType()
    {
        return replyType;
    }
    
    /**
     * 设置附件ID.
     */
    public void setAttachmentGUID(String value)
    {
        this.attachmentGUID = value;
    }
    
    /**
     * 设置邮件内容.
     */
    public void setContent(String value)
    {
        this.content = value;
    }
    
    /**
     * 设置邮件GUID.
     */
    public void setGuidSave(String value)
    {
        this.guidSave = value;
    }
    
    /**
     * 设置邮件ID.
     */
    public void setId(String value)
    {
        this.id = value;
    }
    
    /**
     * 设置邮件为转发还是回复.
     */
    public void setReplyType(String value)
    {
        this.replyType = value;
    }
}
