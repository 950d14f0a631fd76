/*
 * Deletes one common opinion when its delete button is clicked. The item string is read as
 * "id<>text"; only ids greater than zero lead to a delete request, and the reply goes to a
 * ReferenceDeleteCallback that holds this listener and, through it, the adapter.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.view.View;

import cn.telvobex.android.protocol.entity.ReferenceMaintainRequest;
import cn.telvobex.android.shared.utility.ServerRequestUtils;

/**
 * 常用意见删除的点击事件
 */
final class ReferenceDeleteClickListener implements View.OnClickListener {

    private final int position;

    final ReferenceSwipeAdapter adapter;

    //构造函数，保存adapter,参数position
    ReferenceDeleteClickListener(ReferenceSwipeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        //当前这个position对应的Item的截取出前面的ID
        String item = adapter.getItem(position);
        // Items without the "<>" separator are left alone, because there is no id to send.
        int separatorIndex = item.indexOf("<>");
        if (separatorIndex < 0) {
            return;
        }
        // For "12<>Agree" the id is "12"; a prefix that is not an integer makes the parseInt below
        // throw NumberFormatException.
        String itemId = item.substring(0, separatorIndex);

        //id不大于0的默认意见不能删除
        if (Integer.parseInt(itemId) > 0) {
            //删除请求
            ReferenceMaintainRequest maintainRequest = new ReferenceMaintainRequest();
            // A delete sends an empty value; only the id identifies the item.
            maintainRequest.setValue("");
            maintainRequest.setId(itemId);
            maintainRequest.setRequestType("1");
            maintainRequest.setReferenceType("1");
            // The request is sent first, and the list's own calls below run right away rather than
            // waiting for the reply.
            ServerRequestUtils.sendRequest(maintainRequest, new ReferenceDeleteCallback(this));

            // Both calls receive the position that was captured when the row was bound.
            adapter.swipeListView.c(position);
            adapter.swipeListView.b(position);
        }
    }
}
