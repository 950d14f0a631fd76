/*
 * Removes the popup layout from the window manager when a touch lands outside it (ACTION_OUTSIDE).
 * It returns true for every event, so all touches reaching it are consumed.
 */
package cn.telvobex.feoa.email;

import android.view.MotionEvent;
import android.view.View;

final class RemoveViewTouchListener implements View.OnTouchListener {
	final EmailDetailActivity emailDetailActivity;

	RemoveViewTouchListener(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
			emailDetailActivity.windowManager.removeView(emailDetailActivity.popupLayout);
		}
		return true;
	}
}
