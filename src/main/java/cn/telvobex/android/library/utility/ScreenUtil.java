/*
 * Reads display density and pixel size once, from FEApplication's context, when the class loads,
 * and converts between dp and pixels using that cached density.
 */
package cn.telvobex.android.library.utility;

import android.content.Context;

import cn.telvobex.feoa.FEApplication;

public final class ScreenUtil {
    private static final float density;
    private static final int screenWidth;
    private static final int screenHeight;
    private static final Context context;

    static {
        context = FEApplication.getContext();
        // The context must be assigned first because getDensity reads it.
        density = getDensity();
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    public static final int getScreenHeight() {
        return screenHeight;
    }

    public static final int getScreenWidth() {
        return screenWidth;
    }

    public static final int dpToPx(int dp) {
        // Adding or subtracting 0.5 before the cast, which truncates toward zero, rounds half away
        // from zero: 3 dp at density 1.5 is 4.5 + 0.5 = 5.0, giving 5.
        return (int) ((float) dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    public static final int pxToDp(int px) {
        return (int) ((float) px / density + (px >= 0 ? 0.5f : -0.5f));
    }

}
