/*
 * Returns the ID the server assigned to the reply that was just sent.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;

/**
 * 回复返回数据.
 */
public class SendReplyResponse extends BaseResponse
{
    /** 新回复的ID */
    private String currentReplyID;

    public SendReplyResponse()
    {
    }

    public String getCurrentReplyID()
    {
        return currentReplyID;
    }
}
