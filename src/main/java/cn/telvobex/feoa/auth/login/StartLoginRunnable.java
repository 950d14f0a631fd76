/*
 * Opens the login screen from the welcome screen with a fade-in animation; the welcome screen
 * itself is not finished here.
 */
package cn.telvobex.feoa.auth.login;

import android.content.Intent;

import cn.telvobex.feoa.R;

final class StartLoginRunnable implements Runnable {
	final WelcomeScreen welcomeScreen;

	StartLoginRunnable(WelcomeScreen screen) {
		welcomeScreen = screen;
	}

	@Override
	public final void run() {
		welcomeScreen.startActivity(new Intent(welcomeScreen, LoginActivity.class));
		welcomeScreen.overridePendingTransition(R.anim.fade, R.anim.hold);
	}
}
