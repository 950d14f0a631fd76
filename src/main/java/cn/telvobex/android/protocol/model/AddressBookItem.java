/*
 * Serializable address-book entry for a person or department, with names, contacts, counts and a
 * data-source type. All fields are stored as strings. The type is converted to and from
 * AddressBookItemType by way of its integer value.
 */
package cn.telvobex.android.protocol.model;

import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.EnumValueUtils;

import java.io.Serializable;

/**
 * 通讯录实体类
 */
public class AddressBookItem implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = 3362940236532561519L;

	/** 部门名称 */
	private String departmentName;
	/** EMAIL */
	private String email;
	/** ID */
	private String id;
	/** 头像连接 */
	private String imageHref;
	/** 昵称 */
	private String name;
	/** 节点数 */
	private String nodeNums;
	/** 同事数 */
	private String nums;
	/** 电话 */
	private String phone;
	/** 职位 */
	private String position;
	/** 分机号 */
	private String tel;
	/** 数据源类型 */
	private String type;

	public String getDepartmentName() {
		return departmentName;
	}

	public String getEmail() {
		return email;
	}

	public String getId() {
		return id;
	}

	public String getImageHref() {
		return imageHref;
	}

	public String getName() {
		return name;
	}

	public String getNodeNums() {
		return nodeNums;
	}

	public String getNums() {
		return nums;
	}

	public String getPhone() {
		return phone;
	}

	public String getPosition() {
		return position;
	}

	public String getTel() {
		return tel;
	}

	/**
	 * Parses the stored string with Integer.valueOf and looks up the enum by that number. A null
	 * or non-numeric string throws NumberFormatException, which is caught and printed, so the
	 * method returns null instead of failing. For example, stored "2" is looked up as 2, while
	 * "abc" yields null.
	 */
	public AddressBookItemType getType() {
		AddressBookItemType result = null;
		try {
			result = EnumValueUtils.findAddressBookItemTypeByValue(Integer
					.valueOf(type));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Stores the enum's integer value as text, so a type whose value is 3 becomes "3", which
	 * getType can parse back. Null clears the field.
	 */
	public void setDataSourceType(AddressBookItemType dataSourceType) {
		type = dataSourceType == null ? null : String.valueOf(dataSourceType
				.getValue());
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public void setEmail(String e_mail) {
		this.email = e_mail;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageHref(String imageHref) {
		this.imageHref = imageHref;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNodeNums(String nodeNums) {
		this.nodeNums = nodeNums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * Stores the raw string unchecked, so a value that getType cannot parse surfaces only later as
	 * a null type.
	 */
	public void setType(String dataSourceType) {
		this.type = dataSourceType;
	}
}
