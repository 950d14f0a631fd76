/*
 * Classifies the default locale's language into one of three codes. It returns 2 for any
 * non-Chinese language, 1 for Chinese in Taiwan, Hong Kong or Macau or in the Hant script, and 0
 * for any other Chinese.
 */
package cn.telvobex.android.library.utility;

import java.util.Locale;

/**
 * 当前系统语言类型。调用方据此决定是否显示语音输入(只支持中文)，以及终端描述的排版。
 */
public final class NetworkUtil {
    /** 简体中文 */
    private static final int SIMPLIFIED_CHINESE = 0;
    /** 繁体中文 */
    private static final int TRADITIONAL_CHINESE = 1;
    /** 其他语言(英文排版) */
    private static final int OTHER = 2;

    private NetworkUtil() {
    }

    public static int getNetworkType() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return OTHER;
        }
        String country = locale.getCountry();
        // Region is tested before script, so zh_TW without a script tag still counts as
        // traditional.
        if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                || "Hant".equals(locale.getScript())) {
            return TRADITIONAL_CHINESE;
        }
        return SIMPLIFIED_CHINESE;
    }
}
