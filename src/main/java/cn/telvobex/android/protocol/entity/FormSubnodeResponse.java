/*
 * Holds a person list as reference items, with an ID and an address-book item type. The type is
 * kept as decimal text and converted through EnumValueUtils when read. The item list starts empty
 * and non-null.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.EnumValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员列表返回的数据.
 */
public class FormSubnodeResponse extends BaseResponse
{
    private String id;
    private List<ReferenceItem> items = new ArrayList<ReferenceItem>();
    private String type;

    public FormSubnodeResponse()
    {
    }

    public String getId()
    {
        return id;
    }

    public List<ReferenceItem> getItems()
    {
        return items;
    }

    /**
     * Unlike the other enum getters in these classes, this one prints the stack trace when parsing
     * or lookup fails. It still returns null, so a missing type also produces console output
     * through the NumberFormatException.
     */
    public AddressBookItemType getType()
    {
        AddressBookItemType result = null;
        try
        {
        	result = EnumValueUtils.findAddressBookItemTypeByValue(Integer.valueOf(type));
		} 
        catch (Exception exception) 
        {
			exception.printStackTrace();
		}
        return result;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setItems(List<ReferenceItem> items)
    {
        this.items = items;
    }

    public void setType(AddressBookItemType type)
    {
        // A type whose getValue() is 3 is stored as "3". Null stays null.
        this.type = (type == null ? null : String.valueOf(type.getValue()));
    }
}
