/*
 * Form handling modes with int codes 0 to 2, returned by getValue and mapped back by
 * EnumValueUtils.findFormDealTypeByValue.
 */
package cn.telvobex.android.shared.utility;

/**
 * 用于表单处理方式的枚举常量.
 *
 */
public enum FormDealType {
    /**
     * 正常发送.
     */
    FormDealTypeNormal(0),
    /**
     * 加签发送.
     */
    FormDealTypeAdditional(1),
    /**
     * 传阅.
     */
    FormDealTypeCirculated(2);

    int value;

    FormDealType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
