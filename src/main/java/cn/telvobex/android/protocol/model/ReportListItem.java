/*
 * Serializable report list entry: a report name, a search page address relative to the server, and
 * the report's detail entries, which start as an empty list.
 */
package cn.telvobex.android.protocol.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 报表列表项实体类. 随 Intent 传给报表详情界面.
 */
public class ReportListItem implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = 2264031781542985203L;

	/** 报表详情项, 没有时为空列表 */
	private List<ReportDetailsItem> reportDetails = new ArrayList<ReportDetailsItem>();
	/** 报表名称 */
	private String reportName;
	/** 查询页地址, 相对服务器地址 */
	private String searchPageUrl;

	/**
	 * Returns the stored list itself rather than a copy, so callers that add or remove entries
	 * change this item.
	 */
	public List<ReportDetailsItem> getReportDetails() {
		return reportDetails;
	}

	public String getReportName() {
		return reportName;
	}

	public String getSearchPageUrl() {
		return searchPageUrl;
	}
}
