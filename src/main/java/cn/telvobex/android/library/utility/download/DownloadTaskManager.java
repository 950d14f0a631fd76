/*
 * Wraps a DownloadManager for logout. cancelAll just delegates to the manager's pauseAll.
 */
package cn.telvobex.android.library.utility.download;

/**
 * 注销时使用的下载任务控制：取消(中止)全部下载。
 */
public final class DownloadTaskManager {
    private final DownloadManager manager;

    /**
     * Package-private, so only this package can create one.
     */
    DownloadTaskManager(DownloadManager manager) {
        this.manager = manager;
    }

    public final void cancelAll() {
        manager.pauseAll();
    }
}
