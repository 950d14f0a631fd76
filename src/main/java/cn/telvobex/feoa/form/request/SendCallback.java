/*
 * Handles the reply to a form send. Error code "0" shows a success toast and opens a screen with
 * clear-top and single-top flags. That screen is the form list when the exit type was New;
 * otherwise a to-do delete broadcast is sent and the application's activityState picks one of two
 * home activities. Any other code shows the server's message or a default failure text. The
 * loading hint is closed on both paths and after an exception, and a failed request sends 40 when
 * a handler exists.
 */
package cn.telvobex.feoa.form.request;

import android.app.Activity;
import android.content.Intent;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.FormSubnodeResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.FormExitRequestType;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.FEMainActivity;
import cn.telvobex.feoa.FEWorkMainActivity;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.activity.CollaborationListActivity;
import cn.telvobex.feoa.form.FormListActivity;

final class SendCallback extends ResponseHandler<FormSubnodeResponse> {
	final FormRequestManager owner;

	SendCallback(FormRequestManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Response<FormSubnodeResponse> response) {
		super.onResponse(response);
		try {
			FormSubnodeResponse formResponse = response.getRspContent();
			String errorCode = formResponse.getErrorCode();
			String errorMessage = formResponse.getErrorMessage();
			// Comparing from the literal sends a null error code to the failure branch instead of
			// throwing.
			if ("0".equals(errorCode)) {
				ToastManager.show(this.owner.context
						.getString(R.string.send_form_success_toast_txt));

				Intent intent = new Intent();
				// With both flags, if the target is already in the task, the activities above it
				// are finished and that instance receives the intent instead of a new one being
				// created.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);

				if (this.owner.exitType == FormExitRequestType.FormExitRequestTypeNew) {
					intent.setClass(this.owner.context, FormListActivity.class);
				} else {
					// The broadcast carries ListRequestTypeToDo under the refresh-list extra.
					Intent data = new Intent(
							CollaborationListActivity.ACTION_DELETE_ITEM);
					data.putExtra(
							CollaborationListActivity.EXTRA_REFRESH_LIST_TYPE,
							ListRequestType.ListRequestTypeToDo);
					this.owner.context.sendBroadcast(data);

					// The manager's context must be an Activity whose application is an
					// FEApplication, or these casts throw and the catch shows the failure toast.
					FEApplication application = (FEApplication) ((Activity) this.owner.context)
							.getApplication();
					if (application.activityState == 2) {
						intent.setClass(this.owner.context,
								FEWorkMainActivity.class);
					} else {
						intent.setClass(this.owner.context, FEMainActivity.class);
					}
					// The home screen last resumed (2 is FEWorkMainActivity) picks the target, then the state is cleared.
					application.activityState = 0;
				}
				((Activity) this.owner.context).startActivity(intent);
			} else {
				// Only a null server message falls back to the default text; an empty message is
				// shown as it is.
				String message = errorMessage == null ? this.owner.context
						.getString(R.string.send_form_failed_toast_txt)
						: errorMessage;
				ToastManager.show(message);
			}

			if (LoadingHint.isShowing()) {
				LoadingHint.close();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			ToastManager.show(this.owner.context
					.getString(R.string.send_form_failed_toast_txt));
			if (LoadingHint.isShowing()) {
				LoadingHint.close();
			}
		}
	}

	@Override
	public final void onFailure(Throwable ex, String msg) {
		super.onFailure(ex, msg);
		if (this.owner.handler != null) {
			this.owner.handler.sendEmptyMessage(40);
		}
	}
}
