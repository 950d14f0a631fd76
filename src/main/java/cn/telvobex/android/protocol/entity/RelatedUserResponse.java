/*
 * Holds the related users returned by the server. The list starts empty, so a reply without users
 * gives an empty list.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.User;

import java.util.ArrayList;

/**
 * 相关人员返回数据.
 */
public class RelatedUserResponse extends BaseResponse
{
    /** 相关人员, 没有时为空列表 */
    private ArrayList<User> users = new ArrayList<User>();

    public RelatedUserResponse()
    {
    }

    public ArrayList<User> getUsers()
    {
        return users;
    }
}
