/*
 * Normalizes display text: null becomes empty, and after trimming, any whitespace run, including
 * newlines, collapses to one space.
 */
package cn.telvobex.android.library.utility;

/**
 * 显示用文本处理。
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * null给出空串；去掉首尾空白，中间的换行和连续空白合成一个空格。
     */
    public static String format(String text) {
        if (text == null) {
            return "";
        }
        return text.trim().replaceAll("\\s+", " ");
    }
}
