/*
 * Fills the filter popup's user list on WorkPlanListActivity with the related users returned by
 * the server, but only when the error code is "0"; other codes leave the popup list as it was. The
 * a(Throwable, String) override only defers to the base handler.
 */
package cn.telvobex.feoa.workplan;

import cn.telvobex.android.protocol.entity.RelatedUserResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;

final class RelatedUserListCallback extends ResponseHandler<RelatedUserResponse> {
    final WorkPlanListActivity activity;

    RelatedUserListCallback(WorkPlanListActivity owner) {
        activity = owner;
    }

    @Override
    public final void onResponse(Response<RelatedUserResponse> response) {
        super.onResponse(response);
        RelatedUserResponse rspContent = response.getRspContent();

        if ("0".equals(rspContent.getErrorCode())) {
            activity.adapter.setUsers(rspContent.getUsers());
        }
    }

    @Override
    public final void a(Throwable error, String message) {
        super.a(error, message);
    }
}
