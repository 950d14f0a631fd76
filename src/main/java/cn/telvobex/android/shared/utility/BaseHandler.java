/*
 * Base handler extending f. Its a overrides store FEActivity.currentContext in a field. The
 * a(Throwable, String) override also closes the loading hint, logs the message with an
 * "onFailure:" prefix and shows a toast. showRetryDialog uses the stored context to offer the user
 * a way back to LoginActivity.
 */
package cn.telvobex.android.shared.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.protocol.model.NotificationMessage;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.auth.login.LoginActivity;

import com.a.a.a.f;

public class BaseHandler extends f {

    protected NotificationMessage notification;
    /**
     * Refreshed from FEActivity.currentContext on each a call, so it can be null; both this class
     * and ResponseHandler check it before use.
     */
    Context context;

    public final Context getContext() {
        return context;
    }

    @Override

    public void a(String response) {
        super.a(response);
        context = FEActivity.currentContext;
    }

    @Override

    public void a(Throwable t, String strMsg) {
        super.a(t, strMsg);

        context = FEActivity.currentContext;

        LoadingHint.close();

        Logger.info("onFailure: " + strMsg);

        // Falls back to the application context so the string lookups below still work when no
        // activity context was recorded.
        Context context = BaseHandler.this.context == null ? FEApplication.getContext() : BaseHandler.this.context;
        String msg = "";
        // A throwable without a message, or neither a throwable nor strMsg, gives the generic error.
        // Else a null strMsg gives the failure text plus the throwable's message. Else strMsg is
        // shown as given.
        if ((t != null && t.getMessage() == null) || (t == null && strMsg == null)) {
            msg = context.getString(R.string.net_request_error);
        } else if (strMsg == null) {
            // Example: a throwable whose message is "timeout", together with a null strMsg, shows
            // the failed-request text followed by "(timeout)".
            msg = context.getString(R.string.net_request_failed) + "(" + t.getMessage() + ")";
        } else {
            msg = strMsg;
        }

        ToastManager.show(msg);
    }

    /**
     * Needs a non-null context that can host a dialog. The dialog message is msg, then a comma,
     * then the re-login prompt.
     */
    protected final void showRetryDialog(String msg) {
        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.overtime_title)).setMessage(msg + "," + context.getString(R.string.relogin))

                .setPositiveButton(context.getResources().getString(R.string.login), new DialogInterface.OnClickListener()

                {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Intent login = new Intent(context, LoginActivity.class);
                        if (notification != null) {
                            login.putExtra("notificationMessage", notification);
                        }
                        // A context that is not an FEActivity fails this cast; the exception is
                        // only printed, and login still starts.
                        try {
                            ((FEActivity) context).broadcastLogout(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // CLEAR_TOP reuses an existing LoginActivity in the task and drops the
                        // activities stacked above it.
                        login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(login);
                    }
                }).setNegativeButton(context.getResources().getString(R.string.cancel), null).show();

    }
}
