package cn.telvobex.android.protocol.model;

import java.io.Serializable;

/**
 * 推送消息实体类, 由推送附加字段 (JSON) 解析而来, 并随 Intent 传递.
 */
public class NotificationMessage implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = -2318843067452519263L;

	/** 业务数据ID */
	private String id;
	/** 消息ID */
	private String msgId;
	/** 模块类型, ModuleItemType2 的取值 */
	private String type;
	/** 接收用户ID */
	private String userId;

	public String getId() {
		return id;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}
}
