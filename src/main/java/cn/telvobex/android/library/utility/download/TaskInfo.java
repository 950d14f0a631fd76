/*
 * A DownloadItem that also holds a downloaded byte count. setName maps onto the inherited task id,
 * and setRunning onto the pause flag inverted, so a running task reads as not paused.
 */
package cn.telvobex.android.library.utility.download;

/**
 * DownloadManager给出的任务进度：任务名称即任务标识，未运行即暂停。
 */
public final class TaskInfo extends DownloadItem {
    private long downloadedSize;

    public final void setName(String name) {
        setTaskId(name);
    }

    public final void setRunning(boolean running) {
        setPaused(!running);
    }

    public final long getDownloadedSize() {
        return downloadedSize;
    }

    public final void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }
}
