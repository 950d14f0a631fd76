/*
 * Form request categories coded 0 to 5 without gaps. getValue gives the code, and
 * EnumValueUtils.findFormRequestTypeByValue maps a code back, returning null for values such as 6
 * or -1.
 */
package cn.telvobex.android.shared.utility;

/**
 * 用于控制表单请求类别的枚举.
 *
 */
public enum FormRequestType {
    /**
     * 表单正常发送类型.
     */
    FormRequestTypeSendDo(0),
    /**
     * 表单退回类型.
     */
    FormRequestTypeReturn(1),
    /**
     * 表单稍后处理类型.
     */
    FormRequestTypeDealtWithLater(2),
    /**
     * 表单追签类型.
     */
    FormRequestTypeAdditional(3),
    /**
     * 表单圈阅/拒绝类型.
     */
    FormRequestTypeToggleState(4),
    /**
     * 表单新建类型.
     */
    FormRequestTypeNew(5);

    int value;

    FormRequestType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
