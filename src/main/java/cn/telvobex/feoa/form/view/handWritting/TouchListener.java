package cn.telvobex.feoa.form.view.handWritting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks the on-screen bounds of the character being written. Lifting the pen starts the
 * interval after which the character is taken; touching again within it keeps writing the same
 * character.
 */
final class TouchListener implements View.OnTouchListener {
	final FESlate slate;

	TouchListener(FESlate slate) {
		this.slate = slate;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			slate.handler.removeCallbacks(slate.clearTask);
			if (!slate.isDrawing()) {
				slate.beginStroke(slate.getWidth(), slate.getHeight());
			}
		}
		float x = event.getRawX();
		float y = event.getRawY();
		slate.minX = Math.min(slate.minX, x);
		slate.maxX = Math.max(slate.maxX, x);
		slate.minY = Math.min(slate.minY, y);
		slate.maxY = Math.max(slate.maxY, y);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			slate.handler.postDelayed(slate.clearTask, slate.getInterval());
		}
		// The slate itself draws the stroke.
		return false;
	}
}
