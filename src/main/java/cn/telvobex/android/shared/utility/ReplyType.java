/*
 * Pairs each reply kind with the int code getValue returns; codes run 0 to 2 in declaration order.
 */
package cn.telvobex.android.shared.utility;

/*	功能：回复类型
 */

public enum ReplyType {
		
	ReplyTypeCollaboration(0),	// 协同回复
	ReplyTypeMeeting(1),		// 会议回复
	ReplyTypeWorkPlan(2);		// 工作计划回复
		
	int value;
		
	ReplyType(int value) {
		this.value = value;
	}
	public final int getValue() {
		return value;
	}
}
