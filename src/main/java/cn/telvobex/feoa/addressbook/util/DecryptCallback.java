/*
 * Finishes the sync after FileCipher reports its result, deleting the downloaded encrypted file
 * whether decryption fails or succeeds.
 */
package cn.telvobex.feoa.addressbook.util;

import android.util.Log;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.crypto.ProgressListener;
import cn.telvobex.android.shared.utility.ToastManager;

import java.io.File;

final class DecryptCallback implements ProgressListener {
	final AddressBookDownloadCallback callback;
	private final File file;

	DecryptCallback(AddressBookDownloadCallback callback, File file) {
		this.callback = callback;
		this.file = file;
	}

	@Override
	public final void onFailed() {
		Log.d("dd", "解密出错");
		LoadingHint.close();
		ToastManager.show("下载出错，请重新同步");
		this.file.delete();
	}

	@Override
	public final void onProgress(int percentage) {
		Log.d("dd", "解密...");
	}

	/**
	 * The decrypted file is parsed and saved before the hint closes, and DATAPROVIDER is posted
	 * only after handleFile returns, so the receiver reads the cache after the save.
	 */
	@Override
	public final void onComplete(File file) {
		Log.d("dd", "解密成功");
		ToastManager.show("同步成功");
		callback.provider.handleFile(file);
		LoadingHint.close();
		this.file.delete();
		callback.provider.handler.sendEmptyMessage(AddressBookDataProvider.DATAPROVIDER);
	}

}
