/*
 * Serializable user reference with an ID and a display name, both exposed through getters only.
 */
package cn.telvobex.android.protocol.model;

import java.io.Serializable;

/**
 * 用户实体类 (邮件收件人、计划相关人员等)
 */
public class User implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = 5174639258346271067L;

	/** ID */
	private String id;
	/** 姓名 */
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
