/*
 * Pairs each node approval state with the int code returned by getValue.
 */
package cn.telvobex.android.shared.utility;

/*	功能：节点状态
 */

public enum NodeState {

	NodeStateNoCheck(0),	// 未审批
	NodeStateChecked(1);	// 已审批
		
	int value;
	
	NodeState(int value) {
		this.value = value;
	}
	public final int getValue() {
		return value;
	}
}
