/*
 * Receives events for a logo download. When it completes, it stores the download URL under
 * "logoUrl" and moves the downloaded file to logoimage/logoimage.jpg under the root directory.
 * onSuccess closes the loading hint and shows a toast, while the progress and pause events are
 * only logged.
 */
package cn.telvobex.feoa.auth.login;

import android.util.Log;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.download.DownloadCallback;
import cn.telvobex.android.library.utility.download.data.model.DownloadRecord;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;

final class LogoDownloadListener implements DownloadCallback {
	final LoginActivity loginActivity;
	/**
	 * File the download writes to; onComplete renames it to the fixed logo path.
	 */
	private final File logoFile;

	LogoDownloadListener(LoginActivity activity, File file) {
		loginActivity = activity;
		logoFile = file;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(DownloadRecord record) {
		LoadingHint.close();
		ToastManager.show("下载出错，请重新同步");
	}

	@Override
	public void onProgress(DownloadRecord record, boolean flag) {
		Log.d("dd", "下载ing");
	}

	@Override
	public void onPause() {
		Log.d("dd", "下载stop");
	}

	@Override
	public void onComplete(DownloadRecord record) {
		Log.d("dd", "logo下载成功");
		// Stores the URL from the finished record, which may differ from any earlier saved value.
		loginActivity.preferences.putString("logoUrl", record.getUrl());
		// Fixed target path, so each completed download takes the place of the same logo file.
		File logoImage = new File(FileUtils.getRootDirectory() + File.separator + "logoimage/" + "logoimage.jpg");
		logoFile.renameTo(logoImage);
	}
}
