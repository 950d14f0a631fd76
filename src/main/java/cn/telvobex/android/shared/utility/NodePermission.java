/*
 * Approval-node permissions as int codes; each is a distinct power of two, usable as bit flags.
 */
package cn.telvobex.android.shared.utility;

/*	功能：审批节点权限
 */

public enum NodePermission {

	NodePermissionForward(1),		// 转发
	NodePermissionRollback(2),		// 退回
	NodePermissionTermination(4),	// 终止
	NodePermissionAddSign(8);		// 加签
	
	int value;
	
	NodePermission(int value) {
		this.value = value;
	}
	public final int getValue() {
		return value;
	}
}
