/*
 * Describes one column of a list: the field name used to key the data and the name shown to the
 * user.
 */
package cn.telvobex.android.protocol.model;

/**
 * 列表的一列: 字段名与显示名称.
 */
public class ListDataField {

	/** 显示名称 */
	private String displayName;

	/** 字段名 */
	private String name;

	public String getDisplayName() {
		return displayName;
	}

	public String getName() {
		return name;
	}
}
