/*
 * Closes the reply popup when the back key is pressed.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	final CollaborationReplyFragment fragment;

	BackKeyListener(CollaborationReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// Back is consumed on both key down and key up, so nothing further sees it. The popup is
		// removed only on key up, once per press. Other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				fragment.windowManager.removeView(fragment.popupView);
			}
			return true;
		}
		return false;
	}
}
