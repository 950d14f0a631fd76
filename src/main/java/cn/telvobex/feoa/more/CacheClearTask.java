/*
 * Runs on its own thread to clear local data chosen by three check boxes on the MoreActivity. It
 * gathers directory paths into a LogoutReporter and deletes the two web view databases directly.
 * It then calls the reporter's execute and sends message 1000 to the activity's handler.
 */
package cn.telvobex.feoa.more;

import java.io.File;

import cn.telvobex.android.library.utility.LogUtil;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.commonality.manager.LogoutReporter;

/**
 * 清理缓存
 * <p/>
 */
final class CacheClearTask extends Thread {
    final MoreActivity activity;

    CacheClearTask(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Stays false when no box is checked, so nothing is executed and the activity gets no
        // message.
        boolean shouldClean = false;
        LogoutReporter post = new LogoutReporter();
        if (this.activity.firstCheckBox.isChecked()) {
            post.addPath(FileUtils.getCacheDirPath());
            shouldClean = true;
        }
        if (this.activity.secondCheckBox.isChecked()) {
            post.addPath(FileUtils.getFileDirPath());
            post.addPath(FileUtils.getTempDirPath());
            shouldClean = true;
        }
        if (this.activity.thirdCheckBox.isChecked()) {
            // The web cache path sits under the activity's cache directory, while the two web view
            // databases are deleted right here rather than through the reporter.
            File file = this.activity.getCacheDir();
            String path = file.getPath() + "/webviewCache";
            LogUtil.debug("web缓存路径" + path);
            post.addPath(path);
            this.activity.deleteDatabase("webview.db");
            this.activity.deleteDatabase("webviewCache.db");
            shouldClean = true;
        }

        if (shouldClean) {
            post.execute();
            // Message 1000 goes out only after execute returns, so the handler sees it once the
            // collected paths have been processed.
            this.activity.messageHandler.sendEmptyMessage(1000);
        }
    }
}
