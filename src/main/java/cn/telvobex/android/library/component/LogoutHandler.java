/*
 * Home-key listener that FEActivity sets on its HomeKeyWatcher; each press makes the owning
 * activity send a logout report.
 */
package cn.telvobex.android.library.component;

import cn.telvobex.android.library.utility.HomeKeyListener;

final class LogoutHandler implements HomeKeyListener
{
	final FEActivity activity;

	LogoutHandler(FEActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onHomeKeyPressed()
	{
		this.activity.sendLogoutReport();
	}
}
