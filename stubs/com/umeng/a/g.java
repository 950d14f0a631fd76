// Stand-in for the Umeng analytics SDK (obfuscated name kept): every call does nothing. Not the
// real analytics service.
package com.umeng.a;

import android.content.Context;

public final class g {
    private g() {
    }

    public static void a() {
    }

    public static void b() {
    }

    public static void c() {
    }

    public static void d() {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void c(Context context) {
    }

    public static void d(Context context) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }
}
