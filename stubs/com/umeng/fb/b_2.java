// Stand-in for the Umeng feedback SDK (obfuscated name kept): nothing is sent or opened. Not the
// real feedback service.
package com.umeng.fb;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    /** Enables reply notifications; there are never replies. */
    public static void a(Context context, a_2 type) {
    }

    /** Opens the feedback screen; opens nothing. */
    public static void a(Context context) {
    }
}
