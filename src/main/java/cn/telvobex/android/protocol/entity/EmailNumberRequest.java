/*
 * A request with no data fields of its own; it only reports NAMESPACE as its name space.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/*
 * 邮件数量请求数据类
 */
public class EmailNumberRequest extends RequestContent
{
    public static final String NAMESPACE = "EmailNumberRequest";
    
    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }
}
