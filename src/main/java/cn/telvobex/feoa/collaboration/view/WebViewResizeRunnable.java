/*
 * Sets the detail WebView's height to its content height times its current scale, at full parent
 * width. For example, a content height of 1000 at scale 1.5 gives 1500, with any fraction cut off
 * by the int cast.
 */
package cn.telvobex.feoa.collaboration.view;

import android.widget.LinearLayout;

final class WebViewResizeRunnable implements Runnable {
	final CollaborationDetailFragment owner;

	WebViewResizeRunnable(CollaborationDetailFragment collaborationdetailfragment) {
		this.owner = collaborationdetailfragment;
	}

	@Override
	public final void run() {
		owner.webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) ((float) owner.webView.getContentHeight() * owner.webView
						.getScale())));
	}
}
