/*
 * Background thread that deletes the caches picked in the drawer's clear-cache dialog and then
 * reports back to the drawer fragment's handler. It reads the three check boxes that
 * createDialogView last bound, collects the matching paths in one LogoutReporter, and executes it
 * once.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.app.Activity;

import java.io.File;

import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.commonality.manager.LogoutReporter;

final class CacheClearThread extends Thread {
	final DrawerMenuFragment drawerFragment;

	CacheClearThread(DrawerMenuFragment drawerFragment) {
		this.drawerFragment = drawerFragment;
	}

	@Override
	public final void run() {
		// Stays false when no box is checked, so nothing is deleted and no message is sent.
		boolean bNeedHint = false;
		LogoutReporter reporter = new LogoutReporter();
		if (this.drawerFragment.collabCacheBox.isChecked()) {
			bNeedHint = true;
			reporter.addPath(FileUtils.getCollabCachePath());
		}
		if (this.drawerFragment.collabDetailCacheBox.isChecked()) {
			bNeedHint = true;
			reporter.addPath(FileUtils.getDetailCachePath());
			reporter.addPath(FileUtils.getDetailAttachmentPath());
		}
		if (this.drawerFragment.webCacheBox.isChecked()) {
			bNeedHint = true;
			// Besides the directory under the app cache dir, the web option also deletes two
			// databases by name.
			File cacheDir = this.drawerFragment.getActivity().getCacheDir();
			String webPath = cacheDir.getPath() + "/webviewCache";
			Logger.log("web缓存路径" + webPath);
			reporter.addPath(webPath);
			Activity activity = this.drawerFragment.getActivity();
			activity.deleteDatabase("webview.db");
			this.drawerFragment.getActivity().deleteDatabase("webviewCache.db");
		}
		if (bNeedHint) {
			reporter.execute();
			// 1000 equals the fragment's cacheClearedWhat, for which the handler shows the
			// cache-cleared toast.
			this.drawerFragment.handler.sendEmptyMessage(1000);
		}
	}
}
