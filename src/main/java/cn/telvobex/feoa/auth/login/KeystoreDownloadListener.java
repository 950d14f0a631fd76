/*
 * Handles the result of the keystore download started from the server settings screen. When the
 * download completes and the keystore file is on disk, it loads the file as the SSL keystore and
 * connects over the secure path. Otherwise it shows the keystore-empty message and clears the
 * loading state.
 */
package cn.telvobex.feoa.auth.login;

import cn.telvobex.android.library.utility.download.DownloadCallback;
import cn.telvobex.android.library.utility.download.data.model.DownloadRecord;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;

final class KeystoreDownloadListener implements DownloadCallback {
	final NetIPSettingActivity netIPActivity;
	/**
	 * Kept from the request so the connection after the download targets the same server that was
	 * typed in.
	 */
	private final String ip;
	private final String port;

	KeystoreDownloadListener(NetIPSettingActivity activity, String ip, String port) {
		netIPActivity = activity;
		this.ip = ip;
		this.port = port;
	}

	

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(DownloadRecord record) {
		// Shows the same message and clears loading the same way as the missing-file branch of
		// onComplete.
		ToastManager.show(netIPActivity.getResources().getString(R.string.netip_keystore_empty));
		netIPActivity.setLoading(false);
	}

	@Override
	public void onProgress(DownloadRecord record, boolean hasMore) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onComplete(DownloadRecord record) {
		// Same path that the settings listeners delete before the download starts, so an existing
		// file here comes from this download.
		File keyStoreFile = new File(FileUtils.getKeyStoreDirectory() + File.separator + "FEkey.keystore");
		if (keyStoreFile.exists()) {
			ServerRequestUtils.loadSslKeyStore(keyStoreFile.getAbsolutePath());
			// Passing true makes connect use https and port 8443, so the port given here does not
			// appear in that URL.
			netIPActivity.connect(Boolean.TRUE.booleanValue(), ip, port);
		} else {
			ToastManager.show(netIPActivity.getResources().getString(R.string.netip_keystore_empty));
			netIPActivity.setLoading(false);
		}
	}
}
