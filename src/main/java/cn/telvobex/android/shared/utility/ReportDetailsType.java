/*
 * Pairs each report-detail chart kind with an int code, 0 to 4 in declaration order, read through
 * getValue.
 */
package cn.telvobex.android.shared.utility;

/*	功能：报表详情类型
 */

public enum ReportDetailsType {

	ReportDetailsTypeAreaGraph(0),	// 区域图
	ReportDetailsTypeHistogram(1),	// 直方图
	ReportDetailsTypePieChart(2),	// 饼图
	ReportDetailsTypeGraph(3),		// 折线图
	ReportDetailsTypePieForm(4);	// 报表
	
	int value;
	
	ReportDetailsType(int value) {
		this.value = value;
	}
	public final int getValue() {
		return value;
	}
}
