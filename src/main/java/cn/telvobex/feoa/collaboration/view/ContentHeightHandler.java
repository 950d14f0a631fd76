/*
 * Reruns the detail fragment's resize check on message 60, the delayed retry posted while the
 * WebView's content height is still 0.
 */
package cn.telvobex.feoa.collaboration.view;

import android.os.Handler;
import android.os.Message;

final class ContentHeightHandler extends Handler {
	final CollaborationDetailFragment owner;

	ContentHeightHandler(CollaborationDetailFragment collaborationdetailfragment) {
		this.owner = collaborationdetailfragment;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		int i = msg.what;
		if (i == 60)
			owner.scheduleResize();
	}
}
