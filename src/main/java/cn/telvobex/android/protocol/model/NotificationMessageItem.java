package cn.telvobex.android.protocol.model;

import java.io.Serializable;

/**
 * 通知消息条目. 登录界面持有一个空条目, 目前不带字段.
 */
public class NotificationMessageItem implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = 7702115423930317215L;
}
