/*
 * Describes one entry in the form centre, which is either a folder or a form that can be started.
 * The class has only getters, filled from the server's list reply.
 */
package cn.telvobex.android.protocol.model;

import java.io.Serializable;

/**
 * 表单中心列表项实体类: 文件夹或可发起的表单.
 */
public class FormTypeItem implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = -8516330952147340772L;

	/** 图标地址, 相对服务器地址 */
	private String formIconUrl;
	/** 文件夹ID, 用于加载其下的表单 */
	private String formListId;
	/** 名称 */
	private String formName;
	/** 类型: "0" 为文件夹, 其他为表单 */
	private String formType;
	/** 表单打开地址, 相对服务器地址 */
	private String formUrl;

	public String getFormIconUrl() {
		return formIconUrl;
	}

	public String getFormListId() {
		return formListId;
	}

	public String getFormName() {
		return formName;
	}

	/**
	 * A value of "0" marks a folder, whose formListId loads its contents. Any other value is a
	 * form, opened through formUrl.
	 */
	public String getFormType() {
		return formType;
	}

	public String getFormUrl() {
		return formUrl;
	}
}
