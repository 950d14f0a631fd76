/*
 * Serializable report detail entry holding a display name and an address relative to the server;
 * the class offers getters only, with no setters or constructor arguments.
 */
package cn.telvobex.android.protocol.model;

import java.io.Serializable;

/**
 * 报表详情项实体类
 */
public class ReportDetailsItem implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = -3350618245170394412L;

	/** 名称 */
	private String reportDetailsName;
	/** 打开地址, 相对服务器地址 */
	private String reportDetailsUrl;

	public String getReportDetailsName() {
		return reportDetailsName;
	}

	public String getReportDetailsUrl() {
		return reportDetailsUrl;
	}
}
