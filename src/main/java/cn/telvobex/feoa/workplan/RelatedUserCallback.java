/*
 * Handles the answer to RelatedUserActivity's user request. Every response marks the list refresh
 * complete and closes the loading hint, and error code "0" also fills the adapter with the
 * returned users. The a(Throwable, String) override closes the hint, sets PULL_FROM_START, marks
 * the refresh complete and then defers to the base handler.
 */
package cn.telvobex.feoa.workplan;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.RelatedUserResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;

final class RelatedUserCallback extends ResponseHandler<RelatedUserResponse> {
    final RelatedUserActivity activity;

    RelatedUserCallback(RelatedUserActivity onwerActivity) {
        activity = onwerActivity;
    }

    @Override
    public final void onResponse(Response<RelatedUserResponse> response) {
        super.onResponse(response);
        activity.listView.onRefreshComplete();
        LoadingHint.close();
        RelatedUserResponse rspContent = response.getRspContent();
        // Any other error code leaves the current users and the list's mode as they were.
        if ("0".equals(rspContent.getErrorCode())) {
            activity.adapter.setUsers(rspContent.getUsers());
            // After a successful load, pull-to-refresh is turned off. The failure path turns
            // pull-from-start back on so the user can retry.
            activity.listView.setMode(com.handmark.pulltorefresh.library.d.DISABLED);
        }
    }

    @Override
    public final void a(Throwable error, String message) {
        LoadingHint.close();
        activity.listView.setMode(com.handmark.pulltorefresh.library.d.PULL_FROM_START);
        activity.listView.onRefreshComplete();
        super.a(error, message);
    }
}
