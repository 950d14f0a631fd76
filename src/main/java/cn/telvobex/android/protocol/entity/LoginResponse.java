/*
 * Holds the profile the server returns after a successful login, along with the error code and
 * message inherited from BaseResponse. The class has only getters, so its values come from
 * deserializing the server's reply.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;

/**
 * 登录返回数据.
 */
public class LoginResponse extends BaseResponse
{
    /** 部门 */
    private String department;
    /** 头像地址, 相对服务器地址 */
    private String headUrl;
    /** 登录界面Logo地址, 相对服务器地址; 空串表示使用默认Logo */
    private String logoUrl;
    /** 性别 */
    private String sex;
    /** 用户ID */
    private String userID;
    /** 姓名 */
    private String userName;
    /** 职位 */
    private String userPost;

    public LoginResponse()
    {
    }

    public String getDepartment()
    {
        return department;
    }

    public String getHeadUrl()
    {
        return headUrl;
    }

    /**
     * Per the field note, an empty string means the default logo should be shown. A null here
     * means the reply carried no value at all.
     */
    public String getLogoUrl()
    {
        return logoUrl;
    }

    public String getSex()
    {
        return sex;
    }

    public String getUserID()
    {
        return userID;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getUserPost()
    {
        return userPost;
    }
}
