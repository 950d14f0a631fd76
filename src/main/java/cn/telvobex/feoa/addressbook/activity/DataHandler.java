/*
 * Runs on the letter activity's handler and handles three kinds of message. A popup item click
 * restarts the 3-second hide timer and scrolls the main list to the clicked letter. DATAPROVIDER
 * hides the progress bar and reloads the list, and PROGRESS passes arg1 as the maximum and arg2 as
 * the current value.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.telvobex.feoa.addressbook.adapter.StringListAdapter;
import cn.telvobex.feoa.addressbook.util.AddressBookDataProvider;

final class DataHandler extends Handler {
	final AddressBookwithLetterActivity activity;

	DataHandler(AddressBookwithLetterActivity addressbookwithletteractivity) {
		activity = addressbookwithletteractivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == StringListAdapter.itemClickWhat) {

			activity.handler.removeCallbacks(activity.hidePopupTask);
			// 三秒后隐藏弹出的字母提示
			activity.handler.postDelayed(activity.hidePopupTask, 3 * 1000);

			// msg.obj is the letter key; a letter missing from letterIndex leaves the list where
			// it is.
			if (activity.letterIndex.get(msg.obj) != null) {
				int i = activity.letterIndex.get(msg.obj);
				activity.listView.setSelection(i);
			}
		}
		if (msg.what == AddressBookDataProvider.DATAPROVIDER) {
			activity.progressBar.setVisibility(View.GONE);
			activity.reloadList();
		}
		if (msg.what == AddressBookDataProvider.PROGRESS) {
			activity.setProgress(msg.arg1, msg.arg2);
		}
	}
}
