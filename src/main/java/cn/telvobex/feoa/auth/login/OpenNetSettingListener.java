/*
 * Opens the server settings screen when its view is clicked. The login activity is not finished,
 * so returning from settings lands back on it.
 */
package cn.telvobex.feoa.auth.login;

import android.content.Intent;
import android.view.View;

final class OpenNetSettingListener implements View.OnClickListener {
	final LoginActivity loginActivity;

	OpenNetSettingListener(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent netSettingIntent = new Intent(loginActivity, NetIPSettingActivity.class);
		loginActivity.startActivity(netSettingIntent);
	}
}
