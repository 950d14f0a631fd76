/*
 * Receives the id of the reply whose reply button was tapped.
 */
package cn.telvobex.feoa.collaboration.adapter;

public interface ReplyClickCallback {
	void onReplyClick(String replyId);
}
