/*
 * Serializable supplementary content for a collaboration item: text, sender, send time and its
 * attachments, with the attachment list starting empty rather than null.
 */
package cn.telvobex.android.protocol.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 协同补充内容实体类
 */
public class SupplyContent implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = -1585297306658364190L;

	/** 附件, 没有时为空列表 */
	private List<Attachment> attachments = new ArrayList<Attachment>();
	/** 内容 */
	private String content;
	/** 发送时间 */
	private String sendTime;
	/** 发送人 */
	private String sendUser;

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public List<Attachment> getAttachments() {
		return attachments;
	}

	public String getContent() {
		return content;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getSendUser() {
		return sendUser;
	}
}
