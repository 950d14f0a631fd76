/*
 * Removes the popup layout when the back key is released. Both press and release of back are
 * consumed by returning true, so back goes no further; all other keys return false and pass
 * through.
 */
package cn.telvobex.feoa.email;

import android.view.KeyEvent;
import android.view.View;

final class RemoveViewBackKeyListener implements View.OnKeyListener {
	final EmailDetailActivity emailDetailActivity;

	RemoveViewBackKeyListener(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
				emailDetailActivity.windowManager.removeView(emailDetailActivity.popupLayout);
			}
			flag = true;
		}
		return flag;
	}
}
