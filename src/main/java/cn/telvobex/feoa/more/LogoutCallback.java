/*
 * Handles the server's reply to a logout request sent by LogoutHelper. A reply with error code "0"
 * marks the application as logged out, and the reply is passed to the helper's listener if one is
 * set. Error hints are never shown.
 */
package cn.telvobex.feoa.more;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.feoa.FEApplication;

/**
 * 注销回调
 * <p/>
 */

final class LogoutCallback extends ResponseHandler<BaseResponse> {
    final LogoutHelper owner;
    private final FEApplication application;

    LogoutCallback(LogoutHelper owner, FEApplication application) {
        this.owner = owner;
        this.application = application;
    }

    @Override
    protected boolean isDeliverOnError() {
        // With a listener set, errors are not delivered; without one, the base handler decides.
        return owner.listener != null ? false : super.isDeliverOnError();
    }

    @Override
    protected boolean isShowErrorHint() {
        return false;
    }

    @Override
    public void onResponse(Response<BaseResponse> response) {
        super.onResponse(response);
        // Only the code "0" clears loggedIn, and any other code leaves the application state
        // unchanged.
        if ("0".equals(response.getRspContent().getErrorCode())) {
            application.loggedIn = false;
        }
        if (owner.listener != null) {
            owner.listener.onLogoutResult(response.getRspContent());
        }
    }
}
