package cn.telvobex.android.shared.utility;

/**
 * 文件类型.
 *
 */
public enum FileType {
    FileTypeDefault(0), // 默认类型
    FileTypePIC(1), // 图片类型
    FileTypeAUDIO(2), // 音频类型
    FileTypeVEDIO(3), // 视频类型
    FileTypeDOCUMENT(4), // 文档类型
    FileTypeExcel(5), // excel
    FileTypePDF(6), // PDF
    FileTypeCollaboration(7), // 协同
    FileTypeMeeting(8); // 会议

    /**
     * EnumValueUtils has no finder for this type. Codes 0 to 8 can be read only through getValue.
     */
    private int value;

    FileType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
