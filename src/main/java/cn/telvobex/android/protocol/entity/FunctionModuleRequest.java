/*
 * A request with no data fields of its own; it only reports NAMESPACE as its name space.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.RequestContent;

/*
 * 功能模块请求数据类
 */
public class FunctionModuleRequest extends RequestContent
{
    public static final String NAMESPACE = "FunctionModuleRequest";
    
    @Override
    public String getNameSpace()
    {
        return NAMESPACE;
    }
}
