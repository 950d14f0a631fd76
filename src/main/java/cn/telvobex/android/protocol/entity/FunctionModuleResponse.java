/*
 * Holds the list of function modules in a response, through one getter and one setter.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.Module;

import java.util.List;

public class FunctionModuleResponse extends BaseResponse
{
    /**
     * Has no initial value, so getModules returns null until setModules is called.
     */
    private List<Module> modules;
    
    public FunctionModuleResponse()
    {
    }
    
    public List<Module> getModules()
    {
        return this.modules;
    }
    
    public void setModules(List<Module> modules)
    {
        this.modules = modules;
    }
}
