/*
 * Handles the server's reply to a common-opinion delete request. It does not remove the row
 * itself: it asks the outer page to reload by sending ReferenceSwipeAdapter.refreshMessage to the
 * adapter's handler, if one is set, and then closes the loading hint.
 */
package cn.telvobex.feoa.commonality.adapter;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.ReferenceMaintainResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;

/**
 * 删除点击事件的回调
 */
final class ReferenceDeleteCallback extends ResponseHandler<ReferenceMaintainResponse> {

    //拿到删除事件的实例,目的是拿到adapter
    final ReferenceDeleteClickListener deleteListener;

    ReferenceDeleteCallback(ReferenceDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * The response body is not inspected, so the refresh message is sent for every reply this
     * handler receives.
     */
    @Override
    public void onResponse(Response<ReferenceMaintainResponse> response) {
        if (deleteListener.adapter.handler != null) {
            //通知外部页面数据发生了改变
            deleteListener.adapter.handler.sendEmptyMessage(ReferenceSwipeAdapter.refreshMessage);
        }
        // Closed after the message is posted, and also when no handler was set.
        LoadingHint.close();
    }
}
