// Stand-in for the JPush SDK: keeps the push switch in memory and answers alias calls at once
// with success. Not the real push service.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;

public final class JPushInterface {
    /** Broadcast actions and extra keys; a test may send such a broadcast itself. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static volatile boolean stopped;

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    /** Calls back on the calling thread with status 0 (success). */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, Collections.<String>emptySet());
        }
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /** Test hook: whether stopPush was called more recently than resumePush. */
    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
