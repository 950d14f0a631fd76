/*
 * Gives a pressed look to a view on the login screen while it is touched. It does this by
 * switching the background colour of registerView and the text colour of infoText.
 */
package cn.telvobex.feoa.auth.login;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cn.telvobex.feoa.R;

final class LoginButtonTouchListener implements View.OnTouchListener {
	final LoginActivity loginActivity;

	LoginButtonTouchListener(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		// DOWN sets the highlight colours, and UP or CANCEL restore a transparent background and
		// grey text, so a drag that is cancelled does not leave the highlight on.
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			loginActivity.registerView.setBackgroundColor(loginActivity.getResources().getColor(R.color.bar_bg_color));
			loginActivity.infoText.setTextColor(loginActivity.getResources().getColor(R.color.title_text_color_white));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			loginActivity.registerView.setBackgroundColor(Color.TRANSPARENT);
			loginActivity.infoText.setTextColor(loginActivity.getResources().getColor(R.color.grey_text_color));
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's normal click handling still
		// runs.
		return false;
	}
}
