/*
 * Touch handler for the reply popup window. Every touch saves the trimmed input text into the
 * fragment, and a touch outside the window removes the popup view.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.MotionEvent;
import android.view.View;

final class AttachmentOutsideTouchListener implements View.OnTouchListener {
	final CollaborationReplyFragment fragment;

	AttachmentOutsideTouchListener(CollaborationReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		fragment.content = fragment.inputEdit.getText().toString().trim();
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			fragment.windowManager.removeView(fragment.popupView);
		}
		// Returning true consumes every touch, inside the window or outside it.
		return true;
	}
}
