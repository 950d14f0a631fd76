/*
 * Holds a list of form type items and a total count kept as a string. Neither field has a default,
 * so both getters return null until their setters are called.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.FormTypeItem;

import java.util.List;

public class FormTypeResponse extends BaseResponse
{
    private List<FormTypeItem> formTypeItems;
    /**
     * A string, not a number. Nothing checks that it matches the size of formTypeItems.
     */
    private String totalNums;
    
    public FormTypeResponse()
    {
    }
    
    public List<FormTypeItem> getFormTypeItems()
    {
        return formTypeItems;
    }
    
    public String getTotalNums()
    {
        return totalNums;
    }
    
    public void setFormTypeItems(List<FormTypeItem> formTypeItems)
    {
        this.formTypeItems = formTypeItems;
    }
    
    public void setTotalNums(String totalNums)
    {
        this.totalNums = totalNums;
    }
}
