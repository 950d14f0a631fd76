/*
 * Describes a named flow with a GUID and its ordered list of FlowNode entries. It only holds data,
 * with plain getters and setters.
 */
package cn.telvobex.android.protocol.model;

import java.util.List;

public class Flow {

	/** 全局UUID */
	private String GUID;

	/** 名称 */
	private String name;

	/** 节点 */
	private List<FlowNode> nodes;

	public String getGUID() {
		return GUID;
	}

	public String getName() {
		return name;
	}

	public List<FlowNode> getNodes() {
		return nodes;
	}

	/**
	 * The field is uppercase, so it is assigned without this. The parameter name differs, so there
	 * is no shadowing.
	 */
	public void setGUID(String gUID) {
		GUID = gUID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNodes(List<FlowNode> nodes) {
		this.nodes = nodes;
	}
}
