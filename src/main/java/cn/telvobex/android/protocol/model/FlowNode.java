package cn.telvobex.android.protocol.model;

import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.EnumValueUtils;
import cn.telvobex.android.shared.utility.NodeState;

import java.util.List;

/**
 * 协同流程节点: 一个处理人 (人员、岗位或部门) 及其后续节点.
 */
public class FlowNode {

	/** 处理人ID */
	private String id;

	/** 处理人名称 */
	private String name;

	/** 处理状态, NodeState 的取值 */
	private String status;

	/** 后续节点 */
	private List<FlowNode> subnode;

	/** 处理人类型, AddressBookItemType 的取值 */
	private String type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<FlowNode> getSubnode() {
		return subnode;
	}

	/**
	 * A missing or unknown value gives null.
	 */
	public NodeState getStatus() {
		try {
			return EnumValueUtils.findNodeStateByValue(Integer.parseInt(status));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A missing or unknown value gives null.
	 */
	public AddressBookItemType getType() {
		try {
			return EnumValueUtils.findAddressBookItemTypeByValue(Integer.parseInt(type));
		} catch (Exception e) {
			return null;
		}
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stores the enum's value as a decimal string; null clears it.
	 */
	public void setStatus(NodeState status) {
		this.status = status == null ? null : String.valueOf(status.getValue());
	}

	public void setSubnode(List<FlowNode> subnode) {
		this.subnode = subnode;
	}

	/**
	 * Stores the enum's value as a decimal string; null clears it.
	 */
	public void setType(AddressBookItemType type) {
		this.type = type == null ? null : String.valueOf(type.getValue());
	}
}
