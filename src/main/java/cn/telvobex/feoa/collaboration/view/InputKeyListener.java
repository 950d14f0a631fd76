/*
 * Key listener on the popup's input field. Every key event saves the text as a draft, and back
 * closes the popup window on key up while being consumed on both down and up.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.KeyEvent;
import android.view.View;

final class InputKeyListener implements View.OnKeyListener {
	final InputPopupFragment owner;

	InputKeyListener(InputPopupFragment inputpopupfragment) {
		this.owner = inputpopupfragment;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		owner.draftText = owner.inputEdit.getText().toString();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				owner.windowManager.removeView(owner.rootView);
			}
			return true;
		}
		return false;
	}
}
