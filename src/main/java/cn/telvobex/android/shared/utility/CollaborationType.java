/*
 * Two collaboration data kinds with int codes 0 and 1; any other code makes
 * findCollaborationTypeByValue return null.
 */
package cn.telvobex.android.shared.utility;

/**
 * 用于定义协同活动类型的枚举常量.
 *
 */
public enum CollaborationType {
    /**
     * 协同数据类型 - 0.
     */
    CollaborationTypeCollaboration(0),
    /**
     * 表单数据类型 - 1.
     */
    CollaborationTypeForm(1);

    int value;

    CollaborationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
