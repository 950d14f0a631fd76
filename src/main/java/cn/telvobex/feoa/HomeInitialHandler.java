/*
 * Switches HomeInitialActivity's loading and error views using the four what codes defined in
 * InitialActivity. Codes 0 and 1 show and hide loadingView, and 2 and 3 show and hide errorView.
 */
package cn.telvobex.feoa;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HomeInitialHandler extends Handler {

    final HomeInitialActivity activity;

    HomeInitialHandler(HomeInitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case InitialActivity.HANDLER_MESSAGE_LOADING_SHOW:
                this.activity.loadingView.setVisibility(View.VISIBLE);
                break;
            case InitialActivity.HANDLER_MESSAGE_LOADING_HIDE:
                this.activity.loadingView.setVisibility(View.GONE);
                break;
            case InitialActivity.HANDLER_MESSAGE_ERROR_SHOW:
                this.activity.errorView.setVisibility(View.VISIBLE);
                break;
            case InitialActivity.HANDLER_MESSAGE_ERROR_HIDE:
                this.activity.errorView.setVisibility(View.GONE);
                break;

            // Any other what value is ignored. Each code changes one view only, so showing the
            // error box leaves the loading box as it was.
            default:
                break;
        }
    }
}
