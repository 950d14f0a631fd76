/*
 * Holds one exit of a form with the node response fetched for it and its node wrappers. Nodes can
 * only be added; nothing here removes or replaces them.
 */
package cn.telvobex.feoa.form.been;

import cn.telvobex.android.protocol.entity.FormNodeResponse;
import cn.telvobex.android.protocol.model.ReferenceItem;

import java.util.ArrayList;

/**
 * 表单的一个出口 (分支) 及其流程节点. 节点列表在第一个节点加入前为 null, 表示尚未加载.
 */
public class FormNodeGroup {

	/** 出口: key 为出口ID, value 为名称 */
	private ReferenceItem referenceItem;
	/** 节点请求的返回, 发送时提交其中的节点 */
	private FormNodeResponse nodeInfo;
	/**
	 * Returned as-is by getNodeWrappers, so callers must handle null before the first addNode.
	 */
	private ArrayList<FormNodeWrapper> nodeWrappers;

	public ReferenceItem getReferenceItem() {
		return referenceItem;
	}

	public void setReferenceItem(ReferenceItem referenceItem) {
		this.referenceItem = referenceItem;
	}

	public FormNodeResponse getNodeInfo() {
		return nodeInfo;
	}

	public void setNodeInfo(FormNodeResponse nodeInfo) {
		this.nodeInfo = nodeInfo;
	}

	public ArrayList<FormNodeWrapper> getNodeWrappers() {
		return nodeWrappers;
	}

	public void addNode(FormNodeWrapper wrapper) {
		if (nodeWrappers == null) {
			nodeWrappers = new ArrayList<FormNodeWrapper>();
		}
		nodeWrappers.add(wrapper);
	}
}
