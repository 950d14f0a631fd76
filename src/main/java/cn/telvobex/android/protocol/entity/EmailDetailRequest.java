/*
 * Detail request for one mail, named by its id and mailbox code, both stored as plain strings.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/**
 * 邮件详情请求数据类
 */
public class EmailDetailRequest extends RequestContent
{
    public static final String NAMESPACE = "EmailDetailRequest";
    /** 邮件ID */
    private String id;
    /** 所在邮箱: "0" 收件箱, "1" 发件箱, "2" 草稿箱 */
    private String requestType;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setRequestType(String requestType)
    {
        // Takes the mailbox code as a raw string with no check on its value.
        this.requestType = requestType;
    }
}
