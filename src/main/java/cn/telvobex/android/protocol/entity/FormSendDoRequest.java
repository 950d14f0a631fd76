package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.shared.utility.FormDealType;
import cn.telvobex.android.shared.utility.FormRequestType;

import java.util.List;

/**
 * 表单处理 (发送、退回、加签等) 请求数据类
 */
public class FormSendDoRequest extends RequestContent
{
    public static final String NAMESPACE = "FormSendDoRequest";
    /** 手写意见图片的GUID */
    private String attachmentGUID;
    /** 处理类型 */
    private String dealType;
    /** 表单ID */
    private String id;
    /** 是否跟踪, "1" 为是 */
    private String isTrace;
    /** 选择了处理人的节点 */
    private List<FormNodeItem> nodes;
    /** 申请类型 */
    private String requestType;
    /** 必填数据 */
    private String requiredData;
    /** 退回后是否回到当前节点, "1" 为是 */
    private String returnCurrentNode;
    /** 处理意见 */
    private String suggestion;
    /** 是否等待 (阅读流程), "1" 为是 */
    private String wait;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    public String getAttachmentGUID()
    {
        return attachmentGUID;
    }

    public List<FormNodeItem> getNodes()
    {
        return nodes;
    }

    public void setAttachmentGUID(String attachmentGUID)
    {
        this.attachmentGUID = attachmentGUID;
    }

    /**
     * Stores the enum's numeric value as a decimal string; null clears the field.
     */
    public void setDealType(FormDealType dealType)
    {
        this.dealType = dealType == null ? null : String.valueOf(dealType.getValue());
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setNodes(List<FormNodeItem> nodes)
    {
        this.nodes = nodes;
    }

    /**
     * Stores the enum's numeric value as a decimal string; null clears the field.
     */
    public void setRequestType(FormRequestType requestType)
    {
        this.requestType = requestType == null ? null : String.valueOf(requestType.getValue());
    }

    public void setRequiredData(String requiredData)
    {
        this.requiredData = requiredData;
    }

    /**
     * Maps the boolean to "1" or "0".
     */
    public void setReturnCurrentNode(boolean returnCurrentNode)
    {
        this.returnCurrentNode = returnCurrentNode ? "1" : "0";
    }

    public void setSuggestion(String suggestion)
    {
        this.suggestion = suggestion;
    }

    /**
     * Maps the boolean to "1" or "0".
     */
    public void setTrace(boolean trace)
    {
        this.isTrace = trace ? "1" : "0";
    }

    /**
     * Maps the boolean to "1" or "0".
     */
    public void setWait(boolean wait)
    {
        this.wait = wait ? "1" : "0";
    }
}
