package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/**
 * 登录请求数据类
 */
public class LoginRequest extends RequestContent
{
    public static final String NAMESPACE = "LoginRequest";
    /** 密码, UTF-8 后 Base64 编码 */
    private String password;
    /** 推送设备标识 */
    private String token;
    /** 登录名 */
    private String userName;

    /**
     * @param userName 登录名.
     * @param password Base64 编码的密码.
     * @param token 推送设备标识, 可为空串.
     */
    public LoginRequest(String userName, String password, String token)
    {
        this.userName = userName;
        this.password = password;
        this.token = token;
    }

    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }
}
