/*
 * Exposes screen density and pixel size as constants read once from ScreenUtil when this class
 * loads, plus a dp-to-pixel shortcut.
 */
package cn.telvobex.android.library.utility;

public final class DisplayDimens {
    public static final float DENSITY = ScreenUtil.getDensity();
    public static final float SCREEN_WIDTH = ScreenUtil.getScreenWidth();
    public static final float SCREEN_HEIGHT = ScreenUtil.getScreenHeight();
    
    public static final int dp(int dp) {
        return ScreenUtil.dpToPx(dp);
    }
}
