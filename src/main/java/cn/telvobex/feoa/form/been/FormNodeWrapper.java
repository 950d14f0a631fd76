/*
 * Plain holder pairing a flow node with its person and position candidates, kept as ReferenceBean
 * lists that callers set and read.
 */
package cn.telvobex.feoa.form.been;

import cn.telvobex.android.protocol.model.FormNodeItem;

import java.util.List;

/**
 * 流程节点及其可选的人员和岗位; 人员或岗位列表为 null 表示尚未加载.
 */
public class FormNodeWrapper {

	private FormNodeItem nodeItem;
	/**
	 * Stored as the given reference; null and an empty list are different states.
	 */
	private List<ReferenceBean> persons;
	private List<ReferenceBean> positions;

	public FormNodeItem getNodeItem() {
		return nodeItem;
	}

	public void setNodeItem(FormNodeItem nodeItem) {
		this.nodeItem = nodeItem;
	}

	public List<ReferenceBean> getPersons() {
		return persons;
	}

	public void setPersons(List<ReferenceBean> persons) {
		this.persons = persons;
	}

	public List<ReferenceBean> getPositions() {
		return positions;
	}

	public void setPositions(List<ReferenceBean> positions) {
		this.positions = positions;
	}
}
