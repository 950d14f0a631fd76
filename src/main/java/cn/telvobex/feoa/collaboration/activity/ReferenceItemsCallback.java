/*
 * Fills the importance choices of NewCollaborationActivity from a reference-item response. On
 * error code "0", nodeIds gets every item key and nodeNames every value, in the same order, so one
 * index refers to one item in both lists. importanceAdapter is then told to redraw.
 */
package cn.telvobex.feoa.collaboration.activity;

import cn.telvobex.android.protocol.entity.ReferenceItemsResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.ResponseHandler;

/**
 * 客户端参数(重要程度)返回: 填入重要程度下拉列表
 */
final class ReferenceItemsCallback extends ResponseHandler<ReferenceItemsResponse> {
    final NewCollaborationActivity activity;

    ReferenceItemsCallback(NewCollaborationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Response<ReferenceItemsResponse> response) {
        super.onResponse(response);
        ReferenceItemsResponse items = response.getRspContent();
        if ("0".equals(items.getErrorCode())) {
            // Both lists are cleared before filling, so a repeated response replaces the choices
            // instead of appending to them. Any error code other than "0" leaves the old choices
            // as they were.
            activity.nodeIds.clear();
            activity.nodeNames.clear();
            for (ReferenceItem item : items.getItems()) {
                activity.nodeIds.add(item.getKey());
                activity.nodeNames.add(item.getValue());
            }
            activity.importanceAdapter.notifyDataSetChanged();
        }
    }
}
