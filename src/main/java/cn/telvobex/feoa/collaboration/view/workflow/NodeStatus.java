package cn.telvobex.feoa.collaboration.view.workflow;

/**
 * 流程结点状态: normal 新加的结点, existed 流程中已处理的结点, locked 不可修改的结点, user 当前用户的结点
 */
public enum NodeStatus {
    normal, existed, locked, user
}
