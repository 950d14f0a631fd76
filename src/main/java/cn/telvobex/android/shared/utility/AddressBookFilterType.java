/*
 * Enum of address-book filter kinds, each carrying a fixed int code from 0 to 2 that getValue
 * returns and EnumValueUtils.findAddressBookFilterTypeByValue maps back.
 */
package cn.telvobex.android.shared.utility;

/**
 * 用于定义筛选活动类型的枚举常量.
 *
 */
public enum AddressBookFilterType {
    /**
     * 注册.
     */
    AddressBookFilterTypeRegister(0),
    /**
     * 组织.
     */
    AddressBookFilterTypeOrganization(1),
    /**
     * 权限.
     */
    AddressBookItemTypeAuthority(2);

    int value;

    AddressBookFilterType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
