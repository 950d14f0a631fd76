/*
 * Runs on the looper the handler was bound to. Every message first closes the loading hint, then
 * shows a toast chosen by message.what. 1000 matches cacheClearedWhat from CacheClearThread, and 1
 * to 3 show warning strings. Any other value only closes the hint.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.os.Handler;
import android.os.Message;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

final class DrawerMessageHandler extends Handler {
	final DrawerMenuFragment drawerFragment;

	DrawerMessageHandler(DrawerMenuFragment drawerFragment) {
		this.drawerFragment = drawerFragment;
	}

	@Override
	public final void handleMessage(Message message) {
		LoadingHint.close();
		switch (message.what) {
		case 1:
			ToastManager.show(this.drawerFragment.getActivity().getString(
					R.string.new_data_clear_warn));
			break;
		case 2:
			ToastManager.show(this.drawerFragment.getActivity().getString(
					R.string.detail_data_clear_warn));
			break;
		case 3:
			ToastManager.show(this.drawerFragment.getActivity().getString(
					R.string.web_data_clear_warn));
			break;
		case 1000:
			ToastManager.show(this.drawerFragment.getActivity().getString(
					R.string.cache_cleared));
			break;
		}
	}
}
