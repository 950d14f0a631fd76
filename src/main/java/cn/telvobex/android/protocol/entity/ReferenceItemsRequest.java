/*
 * Builds the request for reference items. The request type picks the kind of item: "0" asks for
 * importance levels and "1" asks for common opinions.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/**
 * 参考项 (常用意见、重要程度等) 请求数据类
 */
public class ReferenceItemsRequest extends RequestContent
{
    public static final String NAMESPACE = "ReferenceItemsRequest";
    /** 参考项类型: "0" 重要程度, "1" 常用意见 */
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
