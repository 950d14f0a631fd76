/*
 * Request kinds used when a form is exited, coded 0 and 3; codes 1 and 2 have no constant.
 */
package cn.telvobex.android.shared.utility;

/**
 * 用于控制表单退出时的请求类型.
 *
 */
public enum FormExitRequestType {
    /**
     * 暂存请求.
     */
    FormExitRequestTypeSendDo(0),
    /**
     * 新建表单.
     */
    FormExitRequestTypeNew(3);

    int value;

    FormExitRequestType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
