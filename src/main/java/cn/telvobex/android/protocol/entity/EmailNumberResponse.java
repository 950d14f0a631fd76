/*
 * Holds three mail-folder counts for the draft, inbox and outbox folders, each kept as the string
 * it was set to. Nothing parses or validates them, so a caller that needs numbers must convert
 * them and handle null or non-numeric text.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;

public class EmailNumberResponse extends BaseResponse
{
    private String draftNums;
    private String inboxNums;
    private String outboxNums;
    
    public String getDraftNums()
    {
        return this.draftNums;
    }
    
    public String getInboxNums()
    {
        return this.inboxNums;
    }
    
    public String getOutboxNums()
    {
        return this.outboxNums;
    }
    
    public void setDraftNums(String value)
    {
        this.draftNums = value;
    }
    
    public void setInboxNums(String value)
    {
        this.inboxNums = value;
    }
    
    public void setOutboxNums(String value)
    {
        this.outboxNums = value;
    }
}
