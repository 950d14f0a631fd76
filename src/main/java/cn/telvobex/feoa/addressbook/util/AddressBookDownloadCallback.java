/*
 * Follows the address book download. It shows a loading hint on start and forwards byte counts to
 * the provider's handler as PROGRESS messages. On completion it passes the downloaded file to
 * FileCipher for decryption, with DecryptCallback receiving the result.
 */
package cn.telvobex.feoa.addressbook.util;

import android.os.Message;
import android.util.Log;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.crypto.FileCipher;
import cn.telvobex.android.library.utility.download.DownloadCallback;
import cn.telvobex.android.library.utility.download.data.model.DownloadRecord;
import cn.telvobex.android.shared.utility.ToastManager;

import java.io.File;

final class AddressBookDownloadCallback implements DownloadCallback {
	final AddressBookDataProvider provider;

	AddressBookDownloadCallback(AddressBookDataProvider provider) {
		this.provider = provider;
	}

	@Override
	public final void onStart() {
		LoadingHint.show(provider.context);
	}

	@Override
	public final void onProgress(DownloadRecord tasks, boolean aborted) {
		Log.d("dd", "下载ing");
		Message msg = new Message();
		msg.what = AddressBookDataProvider.PROGRESS;
		// Both sizes are cast to int, so arg1 and arg2 stay exact only while the sizes fit in an
		// int.
		msg.arg1 = (int) tasks.getTotalSize();
		msg.arg2 = (int) tasks.getDownloadedSize();
		provider.handler.sendMessage(msg);
	}

	@Override
	public final void onPause() {
		Log.d("dd", "下载stop");
	}

	@Override
	public final void onComplete(DownloadRecord tasks) {
		Log.d("dd", "下载成功");
		File file = new File(tasks.getFilePath());
		// A missing file ends the sync here: the hint closes and the user is asked to sync again.
		if (file.exists()) {
			FileCipher cipher = new FileCipher();
			Log.d("dd", tasks.getFilePath());
			Log.d("dd", tasks.getFileName());
			cipher.setListener(new DecryptCallback(this, file));
			cipher.decrypt(tasks.getFilePath());
		} else {
			LoadingHint.close();
			ToastManager.show("下载出错，请重新同步");
		}

	}

	@Override
	public final void onSuccess(DownloadRecord tasks) {
		// Closes the hint and shows the same failure toast as a missing file.
		LoadingHint.close();
		ToastManager.show("下载出错，请重新同步");
	}

}
