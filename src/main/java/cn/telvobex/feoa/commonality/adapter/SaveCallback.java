/*
 * Applies a successful save reply to one row of the common-opinion list. The listener's adapter,
 * the captured position and the row's holder are used to rewrite the stored item string with the
 * edited text, update the visible title, close the edit layout and notify the outer page.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.ReferenceMaintainResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;

/**
 * 保存点击事件的回调
 */
final class SaveCallback extends ResponseHandler<ReferenceMaintainResponse> {

    private final int position;

    //拿到保存事件的实例,目的是拿到adapter
    final SaveClickListener saveListener;

    private final ReferenceViewHolder holder;

    SaveCallback(SaveClickListener saveListener, int position, ReferenceViewHolder holder) {
        this.saveListener = saveListener;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onResponse(Response<ReferenceMaintainResponse> response) {
        // Position is the one captured when the row was bound, so it must still be inside the list
        // when the reply arrives.
        String item = saveListener.adapter.items.get(position);
        // For "12<>Old" the separator is at index 2, so the kept prefix is "12<>"; a missing
        // separator or a null item keeps no prefix.
        int separator = item == null ? -1 : item.indexOf("<>");
        //保留前面的ID,显示和点击事件都要从中截取ID
        String idPrefix = separator >= 0 ? item.substring(0, separator + 2) : "";
        // With the edited text "New", the stored item becomes "12<>New", keeping the id that later
        // delete and save clicks parse.
        saveListener.adapter.items.set(position, idPrefix + holder.editText.getText().toString());
        holder.titleView.setText(holder.editText.getText().toString());

        holder.editLayout.setVisibility(View.GONE);//不再显示编辑布局
        if (saveListener.adapter.handler != null) {
            //通知外部页面数据发生了改变
            saveListener.adapter.handler.sendEmptyMessage(ReferenceSwipeAdapter.refreshMessage);
        }

        // Closed last, after the list entry and the row views have been updated.
        LoadingHint.close();
    }
}
