/*
 * Callback interface the workflow view calls after its node tree changes.
 */
package cn.telvobex.feoa.collaboration.view.workflow;

/**
 * 流程树改变(加入或删除结点)后通知
 */
public interface WorkFlowListener {
    void onFlowChanged();
}
