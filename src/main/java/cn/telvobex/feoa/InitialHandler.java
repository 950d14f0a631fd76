/*
 * Applies InitialActivity's four message codes to its views: 0 and 1 show or hide loadingView, 2
 * and 3 show or hide errorView, and any other code does nothing.
 */
package cn.telvobex.feoa;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class InitialHandler extends Handler {

	final InitialActivity activity;

	InitialHandler(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Each code touches one view only, so switching from loading to error takes two messages,
		// for example 1 then 2.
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

		default:
			break;
		}
	}
}
