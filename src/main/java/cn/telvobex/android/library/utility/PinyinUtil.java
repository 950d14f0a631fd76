/*
 * Converts text to lowercase toneless pinyin with an ICU transliterator. The transliterator is
 * built on first use, cached in a static field and guarded by the synchronized method.
 */
package cn.telvobex.android.library.utility;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音，用于按拼音检索和按首字母分组。
 */
public final class PinyinUtil {
    private static Transliterator transliterator;

    private PinyinUtil() {
    }

    /**
     * 小写、不带声调和空格的拼音，例如"张三"为"zhangsan"；非汉字原样保留(字母转小写)。
     */
    public static synchronized String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator == null) {
            // The chain converts Han to Latin, folds diacritics to ASCII, then lowercases.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Lower");
        }
        return transliterator.transliterate(text).replace(" ", "");
    }
}
