/*
 * Mutable contact row used by the address book list; the same type also serves as a letter group
 * header when isChar is true.
 */
package cn.telvobex.android.shared.bean;

import java.io.Serializable;

/**
 * 通讯录文件中的一个联系人；isChar为true时是按首字母分组的标题行，charType为该字母。
 */
public final class AddressBookBean implements Serializable {
    private String name;
    private String tel;
    private String phone;
    private String email;
    private String departmentName;
    private String position;
    /**
     * For header rows, AddressBookCache.build sets only isChar and charType, so name, phone and
     * the other contact fields stay null.
     */
    private boolean isChar;
    /**
     * One group key per header: an uppercase A to Z letter, or "#" for names whose pinyin does not
     * start with a Latin letter.
     */
    private String charType;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getTel() {
        return tel;
    }

    public final void setTel(String tel) {
        this.tel = tel;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getDepartmentName() {
        return departmentName;
    }

    public final void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public final String getPosition() {
        return position;
    }

    public final void setPosition(String position) {
        this.position = position;
    }

    /**
     * Named getIsChar rather than isIsChar; callers use it to tell header rows apart from contact
     * rows.
     */
    public final boolean getIsChar() {
        return isChar;
    }

    public final void setIsChar(boolean isChar) {
        this.isChar = isChar;
    }

    public final String getCharType() {
        return charType;
    }

    public final void setCharType(String charType) {
        this.charType = charType;
    }
}
