/*
 * Sends an edited common opinion to the server when the save button in a row's edit layout is
 * clicked. The item id is taken from the "id<>text" string and only ids greater than zero are
 * saved. The reply goes to a SaveCallback with the same position and holder, so the same row is
 * updated.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.view.View;

import cn.telvobex.android.protocol.entity.ReferenceMaintainRequest;
import cn.telvobex.android.shared.utility.ServerRequestUtils;

/**
 * 保存的点击事件
 */
final class SaveClickListener implements View.OnClickListener {

    private final int position;

    private final ReferenceViewHolder holder;

    final ReferenceSwipeAdapter adapter;

    SaveClickListener(ReferenceSwipeAdapter adapter, int position, ReferenceViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        //当前这个position对应的Item的截取出前面的ID
        String item = adapter.getItem(position);
        // Without "<>" there is no id to send, so the click is ignored.
        int separator = item.indexOf("<>");
        if (separator < 0) {
            return;
        }
        String itemId = item.substring(0, separator);

        //id不大于0的默认意见不能修改
        if (Integer.parseInt(itemId) > 0) {
            //保存请求
            ReferenceMaintainRequest maintainRequest = new ReferenceMaintainRequest();
            // The value comes from the row's edit box as it is at the moment of the click.
            maintainRequest.setValue(holder.editText.getText().toString());
            maintainRequest.setId(itemId);
            maintainRequest.setRequestType("2");
            maintainRequest.setReferenceType("1");

            // After sending, the list's own call runs at once with the bound position, before the
            // reply arrives.
            ServerRequestUtils.sendRequest(maintainRequest, new SaveCallback(this, position, holder));
            adapter.swipeListView.c(position);
        }
    }

}
