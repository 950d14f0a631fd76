package cn.telvobex.feoa.collaboration.view;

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
				"input_method")).toggleSoftInput(0, 2);
	}
}
