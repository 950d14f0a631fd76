/*
 * Kinds of form text controls, coded 0 to 7 in declaration order. getValue gives the code, and
 * EnumValueUtils.findFormUiControlTypeByValue maps it back, returning null for 8 or above and for
 * negatives.
 */
package cn.telvobex.android.shared.utility;

/**
 * 表单枚举常量
 *
 */
public enum FormUiControlType {
    /**
     * 表单文本控件 - 日期类型.
     */
    FormUiControlTypeDate(0),
    /**
     * 表单文本控件 - 部门人员节点类型.
     */
    FormUiControlTypePersionNode(1),
    /**
     * 表单文本控件 - 附件类型.
     */
    FormUiControlTypeAttachment(2),
    /**
     * 表单文本控件 - 关联类型.
     */
    FormUiControlTypeLinked(3),
    /**
     * 表单文本控件 - 多媒体附件类型.
     */
    FormUiControlTypeMultimediaAttachment(4),

    FormUiControlTypeReference(5),

    FormUiControlTypeMeetingBoard(6),
    FormUiControlTypeCommonWords(7);

    int value;

    FormUiControlType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
