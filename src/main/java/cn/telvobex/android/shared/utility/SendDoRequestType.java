/*
 * Pairs each handling-request kind, six collaboration actions and two topic actions, with an int
 * code 0 to 7 in declaration order; getValue returns the explicit code, so reordering constants
 * leaves the codes unchanged.
 */
package cn.telvobex.android.shared.utility;

/*	功能：处理请求类型
 */

public enum SendDoRequestType {

		SendDoRequestTypeCollaborationSendDo(0),		// 协同：流程跟踪-处理
		SendDoRequestTypeCollaborationDealWith(1),		// 协同：待办列表-处理
		SendDoRequestTypeCollaborationForwarding(2),	// 协同：转发
		SendDoRequestTypeCollaborationAdditional(3),	// 协同：加签
		SendDoRequestTypeCollaborationReturn(4),		// 协同：退回
		SendDoRequestTypeCollaborationReplyOthers(5),	// 协同：回复他人
		SendDoRequestTypeToggleState(6),				// 议题：状态切换
		SendDoRequestTypeToggleSendedAdditional(7);		// 议题：已发起-加签
		
		int value;
		
		SendDoRequestType(int value) {
			this.value = value;
		}
		public final int getValue() {
			return value;
		}
}
