// Stand-in for a JPush SDK internal (obfuscated name kept): debug logger that logs nothing. Not
// the real push service.
package cn.jpush.android.util;

public final class x {
    private x() {
    }

    public static void c() {
    }

    public static void d() {
    }

    public static void f() {
    }

    public static void j() {
    }
}
