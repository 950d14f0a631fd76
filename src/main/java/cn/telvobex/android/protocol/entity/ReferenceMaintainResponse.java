/*
 * Returns the ID of the opinion added or changed. A value of "0" means nothing was added.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;

/**
 * 常用意见维护返回数据.
 */
public class ReferenceMaintainResponse extends BaseResponse
{
    /** 新增或修改的意见ID; "0" 表示没有新增 */
    private String id;

    public ReferenceMaintainResponse()
    {
    }

    public String getId()
    {
        return id;
    }
}
