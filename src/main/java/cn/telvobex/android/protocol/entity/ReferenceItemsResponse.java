/*
 * Holds the reference items returned for a ReferenceItemsRequest. The item list starts empty, so a
 * reply without items gives an empty list.
 */
package cn.telvobex.android.protocol.entity;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.ReferenceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 参考项返回数据.
 */
public class ReferenceItemsResponse extends BaseResponse
{
    /** 参考项, 没有时为空列表 */
    private List<ReferenceItem> items = new ArrayList<ReferenceItem>();

    public ReferenceItemsResponse()
    {
    }

    /**
     * Returns the live list, so any change a caller makes stays in this response.
     */
    public List<ReferenceItem> getItems()
    {
        return items;
    }
}
