package cn.telvobex.android.protocol.model;

/**
 * 列表行中的一个单元格, 顺序与表信息 (ListDataField) 一致.
 */
public class ListDataItem {

	/** 单元格的值 */
	private String value;

	public String getValue() {
		return value;
	}
}
