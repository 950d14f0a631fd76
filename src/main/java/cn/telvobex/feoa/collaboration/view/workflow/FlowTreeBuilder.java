/*
 * Converts between the server Flow model and the editable FlowNode2 tree, and builds form nodes
 * from address-book selections. buildNodes copies the first flow node recursively into a root
 * supplied by the caller and returns every node in pre-order, marking the current user's node and
 * nodes already checked. applyTree writes the tree back as a single top node with all its
 * children. buildFormNodes packs a selection into one comma-separated value.
 */
package cn.telvobex.feoa.collaboration.view.workflow;

import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.protocol.model.Flow;
import cn.telvobex.android.protocol.model.FlowNode;
import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.NodeState;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程(Flow)与编辑用的结点树(FlowNode2)之间的转换. 结点的 name 为处理人ID, title 为处理人名称.
 */
public final class FlowTreeBuilder {

    private FlowTreeBuilder() {
    }

    /**
     * 以流程的首结点填充 root, 返回包括 root 在内的全部结点. 已处理的结点为 existed, ID 为 userId 的结点为 user.
     */
    static List<FlowNode2> buildNodes(Flow flow, FlowNode2 root, String userId) {
        List<FlowNode2> nodes = new ArrayList<>();
        nodes.add(root);
        if (flow != null && flow.getNodes() != null && flow.getNodes().size() > 0) {
            // Only the first top-level node is read; any further top-level nodes are ignored, and
            // with no nodes the result holds just the untouched root.
            fill(root, flow.getNodes().get(0), userId, nodes);
        }
        return nodes;
    }

    private static void fill(FlowNode2 node, FlowNode source, String userId, List<FlowNode2> nodes) {
        node.setName(source.getId());
        node.setTitle(source.getName());
        node.setItemType(source.getType());
        node.setCheckState(source.getStatus());
        // The user test comes first, so a checked node that belongs to the user is marked user,
        // not existed; a node matching neither keeps whatever state it already had.
        if (source.getId() != null && source.getId().equals(userId)) {
            node.setState(NodeStatus.user);
        } else if (source.getStatus() == NodeState.NodeStateChecked) {
            node.setState(NodeStatus.existed);
        }
        if (source.getSubnode() != null) {
            for (FlowNode sub : source.getSubnode()) {
                FlowNode2 child = new FlowNode2();
                child.setParent(node);
                node.getChildren().add(child);
                nodes.add(child);
                // Each child is added to the list before its own children, giving
                // parent-before-child order.
                fill(child, sub, userId, nodes);
            }
        }
    }

    /**
     * 把结点树写回流程: 流程只有一个首结点(root)
     */
    static void applyTree(FlowNode2 root, Flow flow) {
        List<FlowNode> nodes = new ArrayList<>();
        nodes.add(toFlowNode(root));
        // Replaces the flow's node list outright.
        flow.setNodes(nodes);
    }

    private static FlowNode toFlowNode(FlowNode2 node) {
        FlowNode flowNode = new FlowNode();
        flowNode.setId(node.getName());
        flowNode.setName(node.getTitle());
        flowNode.setType(node.getItemType());
        // A missing check state is written as not checked.
        flowNode.setStatus(node.getCheckState() == null ? NodeState.NodeStateNoCheck : node.getCheckState());
        List<FlowNode> subnode = new ArrayList<>();
        for (FlowNode2 child : node.getChildren()) {
            subnode.add(toFlowNode(child));
        }
        // Leaf nodes get an empty list, not null.
        flowNode.setSubnode(subnode);
        return flowNode;
    }

    /**
     * 通讯录中选中的人员、岗位 -> 发送的节点: 一个节点, value 为 "X"+人员ID 或 "Y"+岗位ID, 逗号分隔; 无人选中时不加节点
     */
    public static void buildFormNodes(List<AddressBookItem> selected, List<FormNodeItem> nodes, String key) {
        if (selected.isEmpty()) {
            return;
        }
        StringBuilder value = new StringBuilder();
        for (AddressBookItem item : selected) {
            if (value.length() > 0) {
                value.append(",");
            }
            // Every type other than person is prefixed Y, e.g. person 7 then position 3 gives
            // X7,Y3.
            value.append(item.getType() == AddressBookItemType.AddressBookItemTypePerson ? "X" : "Y").append(item.getId());
        }
        FormNodeItem node = new FormNodeItem();
        node.setId(key);
        node.setType(FormNodeItem.FromNodeType.FromNodeTypeNormal);
        node.setValue(value.toString());
        nodes.add(node);
    }
}
