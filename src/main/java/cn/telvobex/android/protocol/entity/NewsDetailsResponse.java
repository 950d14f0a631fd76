/*
 * Holds the details of a news item or notice: its title, sender, send time, content address and
 * attachments. The class has only getters, so its fields come from deserializing the reply.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.Attachment;

import java.util.ArrayList;

/**
 * 新闻、公告详情返回数据.
 */
public class NewsDetailsResponse extends BaseResponse
{
    /** 附件, 没有时为空列表 */
    private ArrayList<Attachment> attachments = new ArrayList<Attachment>();
    /** 正文地址, 相对服务器地址 */
    private String content;
    /** 发布时间 */
    private String sendTime;
    /** 发布人 */
    private String sendUser;
    /** 发布人ID */
    private String sendUserID;
    /** 标题 */
    private String title;

    public NewsDetailsResponse()
    {
    }

    /**
     * The list starts empty, so a missing attachments key gives an empty list rather than null.
     */
    public ArrayList<Attachment> getAttachments()
    {
        return attachments;
    }

    /**
     * This is an address relative to the server, so it must be joined to the server base before it
     * is loaded.
     */
    public String getContent()
    {
        return content;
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
