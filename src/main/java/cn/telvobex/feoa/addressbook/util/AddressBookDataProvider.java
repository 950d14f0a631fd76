/*
 * Downloads an address book file, stores its parsed contents in AddressBookCache, and serves lists
 * and indexes read back from that cache. downFile queues the download with
 * AddressBookDownloadCallback, which hands the file to FileCipher with DecryptCallback.
 * DecryptCallback calls handleFile to parse and save the decrypted JSON, then posts DATAPROVIDER.
 * Call setHandler before downFile, because progress and completion messages use the handler field
 * without a null check.
 */
package cn.telvobex.feoa.addressbook.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.telvobex.android.library.utility.GsonFactory;
import cn.telvobex.android.library.utility.download.DownLoadService;
import cn.telvobex.android.library.utility.download.DownloadManager;
import cn.telvobex.android.shared.bean.AddressBookBean;
import cn.telvobex.android.shared.database.AddressBookCache;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class AddressBookDataProvider {
	Context context;

	/**
	 * These are the message what codes sent to the handler: DATAPROVIDER after the data is saved,
	 * and PROGRESS with the total and downloaded sizes in arg1 and arg2.
	 */
	public static int DATAPROVIDER = 2;

	private AddressBookCache address;

	public static int PROGRESS = 3;

	public AddressBookDataProvider(Context context) {
		this.context = context;
		address = new AddressBookCache(context);
	}

	Handler handler;

	/**
	 * Reads the whole decrypted file as UTF-8, deletes it, and saves the parsed list; on any read
	 * error it returns before touching the cache.
	 */
	final void handleFile(File file) {
		String string = "";
		try {
			FileInputStream fis = new FileInputStream(file);
			int length = fis.available();
			byte[] buffer = new byte[length];
			fis.read(buffer);
			string = EncodingUtils.getString(buffer, "UTF-8");
			fis.close();
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		new Gson();
		Type type = new AddressBookTypeToken(this).getType();
		List<AddressBookBean> addressData = GsonFactory.newGson().fromJson(string, type);
		address.saveList(addressData);

	}

	public List<AddressBookBean> getAddressBookList() {
		return address.getAddressBookList();
	}

	/**
	 * The old file and any task with the same id are removed first, so the new download starts
	 * fresh at the same path under the same task id.
	 */
	public void downFile(String url) {

		DownloadManager maneger = DownLoadService.getDownloadManager();
		File file = new File(FileUtils.getStoragePath() + File.separator + "addressbook.txt");
		if (file.exists()) {
			file.delete();
		}
		maneger.removeTask("addressbookfile");
		maneger.setPaused(false);
		Log.d("dd", "下载路径" + FileUtils.getStoragePath() + "/addressbook.txt");
		maneger.addTaskWithPath("addressbookfile", url, "addressbook.txt",
				FileUtils.getStoragePath() + File.separator + "addressbook.txt");

		maneger.setTaskListener("addressbookfile", new AddressBookDownloadCallback(this));

	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public HashMap<String, Integer> getIndex() {
		return address.getIndex();
	}

	public HashMap<String, ArrayList> getLetter() {
		return address.getLetter();
	}

	public void close() {

		if (address != null && address.isOpen()) {
			address.close();
		}

	}
}
