package cn.telvobex.feoa.collaboration.util;

import cn.telvobex.feoa.R;

/**
 * 附件支持的文件类型: 每种类型对应的扩展名(含".", 小写)及列表图标
 */
public enum SupportedTypes {
    IMAGE(R.drawable.attachment_icon_pic_fe, ".jpg", ".jpeg", ".png", ".gif", ".bmp"),
    AUDIO(R.drawable.attachment_icon_music_fe, ".mp3", ".wav", ".amr", ".aac", ".m4a", ".ogg", ".wma", ".mid"),
    // TXT stands before WORD so that FileTypeChecker.find gives .txt its own icon; WORD lists
    // .txt too, so that it is opened as application/msword, which the document viewer reads as text
    TXT(R.drawable.attachment_icon_txt_fe, ".txt"),
    WORD(R.drawable.attachment_icon_word_fe, ".doc", ".docx", ".wps", ".txt"),
    EXCEL(R.drawable.attachment_icon_excel_fe, ".xls", ".xlsx", ".et"),
    PPT(R.drawable.attachment_icon_ppt_fe, ".ppt", ".pptx", ".dps"),
    PDF(R.drawable.attachment_icon_pdf_fe, ".pdf"),
    RAR(R.drawable.attachment_icon_rar_fe, ".rar", ".7z"),
    ZIP(R.drawable.attachment_icon_rar_fe, ".zip"),
    APK(R.drawable.attachment_icon_unknow_fe, ".apk");

    /** 列表图标 */
    final int icon;
    /** 扩展名 */
    final String[] extensions;

    SupportedTypes(int icon, String... extensions) {
        this.icon = icon;
        this.extensions = extensions;
    }
}
