/*
 * Carries the details of one email as a response: the sender's name and ID, send time, title,
 * content, an ID, attachment records and three separate recipient lists for main, carbon-copy and
 * blind-copy users. Every member is a plain getter or setter over its own field, and no value is
 * checked or converted. Each list getter hands back the stored ArrayList reference itself, so a
 * caller that adds or removes entries changes the list held by this response.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.android.protocol.model.User;

import java.util.ArrayList;

/**
 * 邮件详情接口返回数据.
 */
public class EmailDetailResponse extends BaseResponse
{
    private ArrayList<Attachment> attachments;
    /**
     * Blind-copy recipients are kept apart from CCUsers and receiveUsers, so a caller that wants
     * every recipient has to merge all three lists.
     */
    private ArrayList<User> BCCUsers;
    private ArrayList<User> CCUsers;
    private String content;
    private String id;
    private ArrayList<User> receiveUsers;
    /**
     * The send time stays the raw string it was set to; nothing here parses it or checks its
     * format.
     */
    private String sendTime;
    /**
     * The sender is held twice, once in sendUser and once as sendUserID, and the setters never
     * keep the two in step.
     */
    private String sendUser;
    private String sendUserID;
    private String title;
    
    public ArrayList<Attachment> getAttachments()
    {
        return attachments;
    }
    
    public ArrayList<User> getBCCUsers()
    {
        return BCCUsers;
    }
    
    public ArrayList<User> getCCUsers()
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
    
    public ArrayList<User> getReceiveUsers()
    {
        return receiveUsers;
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
    
    public void setAttachments(ArrayList<Attachment> attachments)
    {
        this.attachments = attachments;
    }
    
    public void setBCCUsers(ArrayList<User> bCCUsers)
    {
        // No "this." is needed because the parameter differs from the field in the case of its
        // first letter.
        BCCUsers = bCCUsers;
    }
    
    public void setCCUsers(ArrayList<User> cCUsers)
    {
        CCUsers = cCUsers;
    }
    
    public void setContent(String content)
    {
        this.content = content;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public void setReceiveUsers(ArrayList<User> receiveUsers)
    {
        this.receiveUsers = receiveUsers;
    }
    
    public void setSendTime(String sendTime)
    {
        this.sendTime = sendTime;
    }
    
    public void setSendUser(String sendUser)
    {
        this.sendUser = sendUser;
    }
    
    public void setSendUserID(String sendUserID)
    {
        this.sendUserID = sendUserID;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
}
