// Stand-in for a JPush SDK internal (obfuscated name kept): permission check. Not the real push
// service.
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class a_2 {
    private a_2() {
    }

    /** Whether the app holds the given permission; an empty name is never held. */
    public static boolean c(Context context, String permission) {
        if (context == null || permission == null || permission.length() == 0) {
            return false;
        }
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
