/*
 * Enum of address-book entry kinds, each bound to an int code from 0 to 5. getValue returns the
 * code, and EnumValueUtils.findAddressBookItemTypeByValue turns a code back into its constant,
 * yielding null outside 0–5.
 */
package cn.telvobex.android.shared.utility;

/**
 * 用于定义通讯录条目活动类型的枚举常量.
 *
 */
public enum AddressBookItemType {
    /**
     * 默认.
     */
    AddressBookItemTypeDefault(0),
    /**
     * 人员.
     */
    AddressBookItemTypePerson(1),
    /**
     * 部门.
     */
    AddressBookItemTypeDepartment(2),
    /**
     * 职务.
     */
    AddressBookItemTypePosition(3),
    /**
     * 公司.
     */
    AddressBookItemTypeCompany(4),
    /**
     * 数据源部门.
     */
    AddressBookItemTypeDataSourceDepartment(5);

    int value;

    AddressBookItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
