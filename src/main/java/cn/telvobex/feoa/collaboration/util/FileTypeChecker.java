/*
 * Matches extensions against the SupportedTypes lists. isType checks one type case-insensitively,
 * and find cuts the extension from a file name and returns the first type, in enum order, that
 * lists it.
 */
package cn.telvobex.feoa.collaboration.util;

import java.util.Locale;

/**
 * 按扩展名判断附件类型
 */
public final class FileTypeChecker {

    /**
     * 扩展名(含".", 不区分大小写)是否属于该类型, 如 ".JPG" 属于 IMAGE
     */
    public static boolean isType(String extension, SupportedTypes type) {
        if (extension == null || type == null) {
            return false;
        }
        String ext = extension.toLowerCase(Locale.US);
        for (String e : type.extensions) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(String extension, SupportedTypes type) {
        return isType(extension, type);
    }

    /**
     * 按文件名找类型, 没有扩展名或不支持时为null
     */
    static SupportedTypes find(String fileName) {
        if (fileName == null || fileName.lastIndexOf(".") == -1) {
            return null;
        }
        // The extension starts at the last dot and keeps it. For example, "r.final.DOCX" gives
        // ".DOCX" and WORD, while "a." gives "." and null.
        String ext = fileName.substring(fileName.lastIndexOf("."));
        for (SupportedTypes type : SupportedTypes.values()) {
            if (isType(ext, type)) {
                return type;
            }
        }
        return null;
    }
}
