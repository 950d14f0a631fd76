/*
 * Toggles the soft keyboard for the input popup with HIDE_NOT_ALWAYS on any message, whatever its
 * code. InputPopupFragment posts message 0 here 50 ms after showing.
 */
package cn.telvobex.feoa.collaboration.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardHandler extends Handler {
	final InputPopupFragment owner;

	ShowKeyboardHandler(InputPopupFragment inputpopupfragment) {
		this.owner = inputpopupfragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		((InputMethodManager) owner.getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
