/*
 * Holds one table: a display name, a node name, a schema of ListDataField columns, and rows given
 * as lists of ListDataItem. Nothing here checks that row lengths match the schema.
 */
package cn.telvobex.android.protocol.model;

import java.util.List;

public class ListTable {

	/** 显示名称 */
	private String displayName;

	/** 结点名 */
	private String name;

	/** 行数据 */
	private List<List<ListDataItem>> tableRows;

	/** 表信息 */
	private List<ListDataField> tableSchema;

	public String getDisplayName() {
		return displayName;
	}

	public String getName() {
		return name;
	}

	/**
	 * Each inner list is one row, so the outer size is the row count.
	 */
	public List<List<ListDataItem>> getTableRows() {
		return tableRows;
	}

	public List<ListDataField> getTableSchema() {
		return tableSchema;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTableRows(List<List<ListDataItem>> tableRows) {
		this.tableRows = tableRows;
	}

	public void setTableSchema(List<ListDataField> tableSchema) {
		this.tableSchema = tableSchema;
	}

}
