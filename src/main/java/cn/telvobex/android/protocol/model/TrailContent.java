/*
 * Serializable record of one processing step in a collaboration's trail, holding the comment text,
 * who handled it and when; getters only.
 */
package cn.telvobex.android.protocol.model;

import java.io.Serializable;

/**
 * 协同流程跟踪 (处理记录) 实体类
 */
public class TrailContent implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = 8927400173502684405L;

	/** 处理意见 */
	private String content;
	/** 处理时间 */
	private String sendTime;
	/** 处理人 */
	private String sendUser;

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
