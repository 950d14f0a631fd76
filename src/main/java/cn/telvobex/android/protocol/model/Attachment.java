package cn.telvobex.android.protocol.model;

import java.io.Serializable;

/**
 * 附件实体类
 */
public class Attachment implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = -4361270518962241375L;

	/** 下载地址, 相对服务器地址; 关联事项时为其打开地址 */
	private String href;
	/** ID */
	private String id;
	/** 是否关联事项, "1" 为是 */
	private String isAssociateMatters;
	/** 文件名 */
	private String name;
	/** 大小, 已格式化的文本 */
	private String size;
	/** 类型, FileType 的取值 */
	private String type;

	public String getHref() {
		return href;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSize() {
		return size;
	}

	public String getType() {
		return type;
	}

	/**
	 * True only for exactly "1"; a missing value reads as false.
	 */
	public boolean isAssociateMatters() {
		return "1".equals(isAssociateMatters);
	}
}
