/*
 * Builds the request that adds, deletes or edits one common opinion. The request type picks the
 * operation, and the ID and text name the target and its content.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/**
 * 常用意见维护请求数据类
 */
public class ReferenceMaintainRequest extends RequestContent
{
    public static final String NAMESPACE = "ReferenceMaintainRequest";
    /** 意见ID, 新增时为空 */
    private String id;
    /** 参考项类型 */
    private String referenceType;
    /** 操作类型: "0" 新增, "1" 删除, "2" 修改 */
    private String requestType;
    /** 意见内容 */
    private String value;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    /**
     * Leave this unset when adding. When deleting or editing, it names the existing opinion.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    public void setReferenceType(String referenceType)
    {
        this.referenceType = referenceType;
    }

    public void setRequestType(String requestType)
    {
        this.requestType = requestType;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
