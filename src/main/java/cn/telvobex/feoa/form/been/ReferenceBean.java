/*
 * Plain holder for one selectable receiver, linking a person or position to its flow node and item
 * type.
 */
package cn.telvobex.feoa.form.been;

import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.android.shared.utility.AddressBookItemType;

/**
 * 发送时可选的一个接收人 (人员或岗位), 及其所属的流程节点.
 * checked 为 true 时该项未选中 (列表开关为开); 节点的默认处理人初始为 false.
 */
public class ReferenceBean {

	/** 人员或岗位 */
	private ReferenceItem referenceItem;
	/** 所属节点 */
	private FormNodeItem nodeItem;
	/** 人员或岗位类型 */
	private AddressBookItemType itemType;
	/**
	 * Defaults to false, so a newly created bean counts as selected until it is set to true.
	 */
	private boolean checked;

	public ReferenceItem getReferenceItem() {
		return referenceItem;
	}

	public void setReferenceItem(ReferenceItem referenceItem) {
		this.referenceItem = referenceItem;
	}

	public FormNodeItem getNodeItem() {
		return nodeItem;
	}

	public void setNodeItem(FormNodeItem nodeItem) {
		this.nodeItem = nodeItem;
	}

	public AddressBookItemType getItemType() {
		return itemType;
	}

	public void setItemType(AddressBookItemType itemType) {
		this.itemType = itemType;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
