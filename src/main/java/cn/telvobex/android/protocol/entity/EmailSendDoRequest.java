/*
 * Carries the fields for sending a mail or saving it as a draft: sender, title, content,
 * attachment GUID, an ID, three recipient fields and a request type. getNameSpace returns
 * NAMESPACE. The trace flag is the only value that is converted: setTrace stores it as the text
 * "1" or "0", and isTrace reads it back as a boolean.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/**
 * 邮件发送，草稿保存请求数据类.
 */
public class EmailSendDoRequest extends RequestContent
{
    public static final String NAMESPACE = "EmailSendDoRequest";
    private String attachmentGUID;
    /**
     * All three recipient fields are single strings here, unlike the ArrayList<User> lists in
     * EmailDetailResponse. Any joining of several users into one string is left to the caller.
     */
    private String BCCUsers;
    private String CCUsers;
    private String content;
    private String id;
    /**
     * Holds "1", "0" or null. It is null only until setTrace is first called.
     */
    private String isTrace;
    private String receiveUsers;
    private String requestType;
    private String sendUser;
    private String title;
    
    public String getAttachmentGUID()
    {
        return attachmentGUID;
    }
    
    public String getBCCUsers()
    {
        return BCCUsers;
    }
    
    public String getCCUsers()
    {
        return CCUsers;
    }
    
    public String getContent()
    {
        return content;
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
    
    public String getReceiveUsers()
    {
        return receiveUsers;
    }
    
    public String getRequestType()
    {
        return requestType;
    }
    
    public String getSendUser()
    {
        return sendUser;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    /**
     * True only when the stored text is exactly "1". Null, "0" or any other text all read as
     * false.
     */
    public boolean isTrace()
    {
        return "1".equals(this.isTrace);
    }
    
    public void setAttachmentGUID(String value)
    {
        this.attachmentGUID = value;
    }
    
    public void setBCCUsers(String bCCUsers)
    {
        this.BCCUsers = bCCUsers;
    }
    
    public void setCCUsers(String cCUsers)
    {
        this.CCUsers = cCUsers;
    }
    
    public void setContent(String content)
    {
        this.content = content;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public void setReceiveUsers(String receiveUsers)
    {
        this.receiveUsers = receiveUsers;
    }
    
    public void setRequestType(String requestType)
    {
        this.requestType = requestType;
    }
    
    public void setSendUser(String sendUser)
    {
        this.sendUser = sendUser;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    /**
     * Maps true to "1" and false to "0", so once this has been called isTrace never holds null.
     */
    public void setTrace(boolean isTrace)
    {
        if (isTrace)
        {
            this.isTrace = "1";
        }
        else
        {
            this.isTrace = "0";
        }
    }
}
