/*
 * Holds a key/value pair with a description. It serves for common opinions, drop-down options,
 * users and posts, and it is serializable so it can be passed between screens.
 */
package cn.telvobex.android.protocol.model;

import java.io.Serializable;

/**
 * 参考项实体类 (常用意见、下拉选项、人员或岗位等键值对)
 */
public class ReferenceItem implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = 1604823576410284379L;

	/** 描述 */
	private String description;
	/** 键 */
	private String key;
	/** 值 */
	private String value;

	public String getDescription() {
		return description;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The key and value are the only settable fields, so items can be built locally. The
	 * description stays null on such items.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
