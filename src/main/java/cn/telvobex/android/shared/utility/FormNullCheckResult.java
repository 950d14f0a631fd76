/*
 * Outcomes of a form empty check, coded 0 to 4 in declaration order. getValue gives the code, and
 * EnumValueUtils.findFormNullCheckResultByValue returns null for anything outside 0–4.
 */
package cn.telvobex.android.shared.utility;

/**
 * 用于表单空验证结果的枚举常量.
 *
 */
public enum FormNullCheckResult {
    /**
     * 为空时返回0.
     */
    FormNullCheckResultNull(0),
    /**
     * 不为空时的返回1.
     */
    FormNullCheckResultNonNull(1),
    /**
     * 存在数据的时候返回2.
     */
    FormNullCheckResultExistData(2),
    /**
     * 不存在Form_ID的时候返回3.
     */
    FormNullCheckResultNonFormID(3),
    /**
     * 其他情况返回4.
     */
    FormNullCheckResultOther(4);
    int value;

    FormNullCheckResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
