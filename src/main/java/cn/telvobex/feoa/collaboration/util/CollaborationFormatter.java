/*
 * Maps file names and type labels to drawable ids through FileTypeChecker, falling back to the
 * unknown-file icon.
 */
package cn.telvobex.feoa.collaboration.util;

import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;

/**
 * 附件显示用的文字及图标
 */
public final class CollaborationFormatter {

    /**
     * 显示文字, null 显示为空串
     */
    public static String format(String text) {
        return text == null ? "" : text;
    }

    /**
     * 按文件名取图标, 如 "a.doc" 为 Word 图标
     */
    public static int getIconResId(String fileName) {
        SupportedTypes type = FileTypeChecker.find(fileName);
        return type == null ? R.drawable.attachment_icon_unknow_fe : type.icon;
    }

    /**
     * 按类型文字(见 FileUtils.getFileType, 目录为 getFolderType)取图标
     */
    public static int getIconResource(String type) {
        if (type != null && type.equals(getFolderType())) {
            return R.drawable.file_menu_fe;
        }
        // Rebuilds an extension from the label. For example, "DOC" becomes ".DOC", which isType
        // lowercases to match WORD; null gives ".null" and the unknown icon.
        return getIconResId("." + type);
    }

    /**
     * 目录的类型文字
     */
    public static String getFolderType() {
        // Read from resources on each call, so the label follows the current locale's strings.
        return FEApplication.getContext().getString(R.string.collaboration_attachment_folder);
    }
}
