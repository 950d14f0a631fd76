package cn.telvobex.feoa.collaboration.util;

import cn.telvobex.feoa.R;

/**
 * 附件支持的文件类型: 每种类型对应的扩展名(含".", 小写)及列表图标
 */
public enum SupportedTypes {
    IMAGE(R.drawable.attachment_icon_pic_fe, ".jpg", ".jpeg", ".png", ".gif", ".bmp"),
    AUDIO(R.drawable.attachment_icon_music_fe, ".mp3", ".wav", ".amr", ".aac", ".m4a", ".ogg", ".wma", ".mid"),
    WORD(R.drawable.attachment_icon_word_fe, ".doc", ".docx", ".wps"),
    EXCEL(R.drawable.attachment_icon_excel_fe, ".xls", ".xlsx", ".et"),
    PPT(R.drawable.attachment_icon_ppt_fe, ".ppt", ".pptx", ".dps"),
    PDF(R.drawable.attachment_icon_pdf_fe, ".pdf"),
    TXT(R.drawable.attachment_icon_txt_fe, ".txt"),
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
