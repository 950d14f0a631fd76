/*
 * Touch listener on the input popup's root view. Every touch saves the draft text, a touch outside
 * the window removes the popup, and returning true consumes all touches.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener implements View.OnTouchListener {
	final InputPopupFragment owner;

	InputTouchListener(InputPopupFragment inputpopupfragment) {
		this.owner = inputpopupfragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		owner.draftText = owner.inputEdit.getText().toString();
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
			owner.windowManager.removeView(owner.rootView);
		return true;
	}
}
