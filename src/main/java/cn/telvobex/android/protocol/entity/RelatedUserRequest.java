/*
 * Builds the request for the list of related users. The only parameter it carries is a request
 * type.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/**
 * 相关人员请求数据类
 */
public class RelatedUserRequest extends RequestContent
{
    public static final String NAMESPACE = "RelatedUserRequest";
    /** 请求类型 */
    private String requestType;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    public void setRequestType(String requestType)
    {
        this.requestType = requestType;
    }
}
