/*
 * Holds one reply to a collaboration, meeting or work plan. It includes attitude, attachments,
 * handwritten-opinion images and nested sub-replies of the same type, which form a tree. The class
 * is serializable so it can be passed between screens. The list fields start out empty, and the
 * collaboration type is converted to an enum only when it is read.
 */
package cn.telvobex.android.protocol.model;

import cn.telvobex.android.shared.utility.CollaborationType;
import cn.telvobex.android.shared.utility.EnumValueUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 回复实体类 (协同、会议、工作计划的回复及其子回复)
 */
public class Reply implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = -7617297830917744108L;

	/** 附件, 没有时为空列表 */
	private List<Attachment> attachments = new ArrayList<Attachment>();
	/** 态度 (如 同意) */
	private String attitude;
	/** 所属协同ID */
	private String collaborationID;
	/** 所属协同类型, CollaborationType 的取值 */
	private String collaborationType;
	/** 内容 */
	private String content;
	/** ID */
	private String id;
	/** 发送时间 */
	private String sendTime;
	/** 发送人 */
	private String sendUser;
	/** 发送人ID */
	private String sendUserID;
	/** 子回复, 没有时为空列表 */
	private List<Reply> subReplies = new ArrayList<Reply>();
	/** 提示信息 */
	private String tips;
	/** 手写意见图片, 没有时为空列表 */
	private List<Attachment> writtenContentHref = new ArrayList<Attachment>();
	/** 手写意见GUID, 本地缓存文件名 */
	private String writtenGUID;

	public List<Attachment> getAttachments() {
		return attachments;
	}

	public String getAttitude() {
		return attitude;
	}

	public String getCollaborationID() {
		return collaborationID;
	}

	/**
	 * A missing or non-numeric value, or any exception from the lookup, gives null.
	 */
	public CollaborationType getCollaborationType() {
		// Starts as null so that any failure inside the try falls through to a null result.
		CollaborationType result = null;
		try {
			// Integer.valueOf throws on a null or non-numeric string, for example "", and the
			// catch turns that into null.
			result = EnumValueUtils.findCollaborationTypeByValue(Integer
					.valueOf(collaborationType));
		} catch (Exception e) {
		}
		return result;
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getSendUser() {
		return sendUser;
	}

	/**
	 * Each sub-reply is itself a Reply, so walking the whole tree means recursing into this list.
	 */
	public List<Reply> getSubReplies() {
		return subReplies;
	}

	public String getTips() {
		return tips;
	}

	/**
	 * Handwritten opinions arrive as attachment entries. Each href points to an image.
	 */
	public List<Attachment> getWrittenContentHref() {
		return writtenContentHref;
	}

	/**
	 * Per the field note, this GUID doubles as the file name of the local cached copy.
	 */
	public String getWrittenGUID() {
		return writtenGUID;
	}

	/**
	 * The setters cover only the text, ID and sender fields, which is enough to build a reply
	 * locally. Lists and type keep their defaults on such a reply.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setSendUser(String sendUser) {
		this.sendUser = sendUser;
	}

	public void setSendUserID(String sendUserID) {
		this.sendUserID = sendUserID;
	}
}
