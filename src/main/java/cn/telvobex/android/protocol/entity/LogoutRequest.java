/*
 * Builds the logout request body. The namespace names the call, and pushOff is left unset unless
 * the caller passes "1" to have push turned off after logout.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/**
 * 注销请求数据类
 */
public class LogoutRequest extends RequestContent
{
    public static final String NAMESPACE = "LogoutRequest";
    /** "1" 表示注销后关闭推送; 未设置时保持推送 */
    private String pushOff;

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }

    public void setPushOff(String pushOff)
    {
        this.pushOff = pushOff;
    }
}
