/*
 * Android Service that keeps the single DownloadManager in a static field, which other code
 * reaches through getDownloadManager or getTaskManager while the service lives. onCreate builds
 * the manager, onStart rebuilds it if absent, and onDestroy stops every task before clearing it,
 * so callers must handle null afterwards. Binding is not supported.
 */
package cn.telvobex.android.library.utility.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class DownLoadService extends Service {

    private static DownloadManager downloadManager;

    public static DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * 服务未创建时为null
     */
    public static DownloadTaskManager getTaskManager() {
        // Each call wraps the current manager in a new DownloadTaskManager.
        return downloadManager == null ? null : new DownloadTaskManager(downloadManager);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("dd", "创建DownLoadService");
        super.onCreate();
        downloadManager = new DownloadManager(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadManager.pauseAll();
        downloadManager = null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (downloadManager == null) {
            downloadManager = new DownloadManager(this);
        }
        Log.d("dd", "开始DownLoadService");
    }
}
