/*
 * When a reply is clicked, stores its id on the reply fragment before showing the reply popup, so
 * the id is already set when the popup appears.
 */
package cn.telvobex.feoa.collaboration.view;

import cn.telvobex.feoa.collaboration.adapter.ReplyClickCallback;

final class SelectionCallback implements ReplyClickCallback {
	final CollaborationReplyFragment fragment;

	SelectionCallback(CollaborationReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReplyClick(String id) {
		fragment.replyId = id;
		fragment.showReplyPopup();
	}
}
