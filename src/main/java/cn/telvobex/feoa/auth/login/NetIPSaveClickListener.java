/*
 * Handles the title bar's save button on the server settings screen. It checks that the IP and
 * port are not empty and hides the keyboard. It then builds a fresh netSetting from the form and
 * either downloads the server keystore before connecting or connects straight away over http.
 */
package cn.telvobex.feoa.auth.login;

import android.view.View;

import cn.telvobex.android.library.utility.download.DownLoadService;
import cn.telvobex.android.shared.bean.MessageItem;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;

final class NetIPSaveClickListener implements View.OnClickListener {
	final NetIPSettingActivity netIPActivity;

	NetIPSaveClickListener(NetIPSettingActivity activity) {
		netIPActivity = activity;
	}

	@Override
	public final void onClick(View v) {

		String ip = netIPActivity.ipInput.getText().toString();
		String port = netIPActivity.portInput.getText().toString();

		// An empty IP is reported before the port, and each case puts focus on the field that
		// needs input.
		if (ip.equals("")) {
			netIPActivity.ipInput.requestFocus();
			ToastManager.show(netIPActivity.getResources().getString(R.string.netip_input_hint));

		} else if (port.equals("")) {
			netIPActivity.portInput.requestFocus();
			ToastManager.show(netIPActivity.getResources().getString(R.string.netport_input_hint));

		} else {
			// setLoading receives the current busy value and busy is read again after it; only
			// when it ends up false is a request started.
			netIPActivity.inputMethodManager.hideSoftInputFromWindow(netIPActivity.portInput.getWindowToken(), 0);
			netIPActivity.setLoading(netIPActivity.busy);

			if (!netIPActivity.busy) {
				// A new object replaces the loaded one, so sender, summary and send time are blank
				// here until NetIPConnectCallback copies them from the stored record.
				netIPActivity.netSetting = new MessageItem();

				netIPActivity.netSetting.setTop(netIPActivity.keyStoreBox.isChecked());

				netIPActivity.netSetting.setLink(ip);
				netIPActivity.netSetting.setImageUrl(port);
				netIPActivity.netSetting.setRead(netIPActivity.firstOptionBox.isChecked());
				netIPActivity.netSetting.setStarred(netIPActivity.secondOptionBox.isChecked());
				if (netIPActivity.keyStoreBox.isChecked()) {
					String keyToolUrl = "http://" + ip + ":" + port + "/servlet/mobileAttachmentServlet?keyTool=1";
					File keyStoreFile = new File(FileUtils.getKeyStoreDirectory() + File.separator + "FEkey.keystore");
					if (keyStoreFile.exists()) {
						keyStoreFile.delete();
					}

					// The task id "1" is shared with NetIPEditorActionListener, so both paths
					// clear the same earlier task before adding a new one.
					DownLoadService.getDownloadManager().removeTask("1");

					DownLoadService.getDownloadManager().addTaskWithPath("1", keyToolUrl, "FEkey.keystore",
							keyStoreFile.getAbsolutePath());
					DownLoadService.getDownloadManager().setTaskListener("1",
							new KeystoreDownloadListener(netIPActivity, ip, port));

				} else {
					// Without the keystore, connect uses http and the port as typed.
					netIPActivity.connect(Boolean.FALSE.booleanValue(), ip, port);
				}
			}
		}

	}
}
