/*
 * Handles the reply to the server connection test sent by NetIPSettingActivity.connect. On success
 * it saves the activity's netSetting to the database, clears loading, shows a success message and
 * closes the screen. On failure it lets the base handler report the error and clears loading.
 */
package cn.telvobex.feoa.auth.login;

import cn.telvobex.android.shared.bean.MessageItem;
import cn.telvobex.android.shared.utility.BaseHandler;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

final class NetIPConnectCallback extends BaseHandler {
	final NetIPSettingActivity netIPActivity;
	
	NetIPConnectCallback(NetIPSettingActivity activity) {
		netIPActivity = activity;
	}

	@Override
	public final void onSuccess(String s) {
		// The table is treated as holding at most one record: insert when empty, otherwise update.
		if (netIPActivity.settingDao.getUserCount() == 0)
			netIPActivity.settingDao.insertUser(netIPActivity.netSetting);
		else {
			// Sender, summary and send time come from the stored record, so the update does not
			// lose fields that the settings form does not set.
			MessageItem item = netIPActivity.settingDao.getUser();
			netIPActivity.netSetting.setSender(item.getSender());
			netIPActivity.netSetting.setSummary(item.getSummary());
			netIPActivity.netSetting.setSendTime(item.getSendTime());
			netIPActivity.settingDao.updateUser(netIPActivity.netSetting);
		}

		netIPActivity.setLoading(false);
		ToastManager.show(netIPActivity.getResources().getString(R.string.netip_connect_success));

		netIPActivity.finish();
	}

	@Override
	public final void onFailure(Throwable throwable, String s) {
		// The base handler reports the failure first; the screen stays open so the user can edit
		// and retry.
		super.onFailure(throwable, s);
		netIPActivity.setLoading(false);
	}
}
