// Stand-in for the Umeng update SDK (obfuscated name kept): an update check answers "no update"
// (status 2, already the latest) to the registered listener, on the main thread, unless a test has
// set another answer with setUpdateResponse. Not the real update service.
package com.umeng.b;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class b_2 {
    private static e listener;
    private static int answerStatus = 2;
    private static f answerInfo;

    private b_2() {
    }

    /** Test hook: the answer of later update checks (status 0 with an update, 1 request failed, 2 already the latest, 3 network error). */
    public static synchronized void setUpdateResponse(int status, f updateInfo) {
        answerStatus = status;
        answerInfo = updateInfo;
    }

    /** Starts an update check; the answer goes to the listener registered when it arrives. */
    public static void a(Context context) {
        final int status;
        final f info;
        synchronized (b_2.class) {
            status = answerStatus;
            info = answerInfo;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                e current = listener;
                if (current != null) {
                    current.a(status, info);
                }
            }
        });
    }

    /** Check setting; ignored. */
    public static void a() {
    }

    /** Check setting; ignored. */
    public static void b() {
    }

    public static void a(e updateListener) {
        listener = updateListener;
    }

    /** Shows a plain dialog describing the update; it only closes. */
    public static void a(Context context, f updateInfo) {
        String message = updateInfo == null ? "" : updateInfo.version + "\n" + updateInfo.updateLog;
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(message)
                .setNegativeButton("以后再说", null)
                .show();
    }
}
