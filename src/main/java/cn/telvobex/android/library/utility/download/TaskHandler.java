/*
 * Turns DownloadTask message codes into calls on every listener the task holds, on the thread
 * whose Looper the handler was bound to. Beyond notifying, a pause clears a non-persistent task's
 * count, and completion asks the remove callback to drop the task from its manager.
 */
package cn.telvobex.android.library.utility.download;

import android.os.Handler;
import android.os.Message;

/**
 * 文件下载消息处理类
 */
final class TaskHandler extends Handler {

    final DownloadTask task;

    TaskHandler(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // 启动
        if (msg.what == task.MSG_START) {
            if (!task.listeners.isEmpty()) {
                for (final DownloadCallback listener : task.listeners.values()) {
                    // getInfo is called only to sync the record; its result is unused.
                    task.getInfo();
                    listener.onStart();
                }
            }
            return;
        }
        // 中止
        if (msg.what == task.MSG_PAUSE) {
            // A non-persistent task forgets its progress, so the next start counts from zero.
            if (!task.persistent) {
                task.downloadedSize = 0;
            }
            if (!task.listeners.isEmpty()) {
                for (final DownloadCallback listener : task.listeners.values()) {
                    task.getInfo();
                    listener.onPause();
                }
            }
            return;
        }
        // 下载中
        if (msg.what == task.MSG_PROGRESS) {
            if (!task.listeners.isEmpty()) {
                for (final DownloadCallback listener : task.listeners.values()) {
                    listener.onProgress(task.getInfo(), task.persistent);
                }
            }
            return;
        }
        // 下载成功
        if (msg.what == task.MSG_SUCCESS) {
            if (!task.listeners.isEmpty()) {
                for (final DownloadCallback listener : task.listeners.values()) {
                    listener.onSuccess(task.getInfo());
                }
            }
            return;
        }
        // 下载完成
        if (msg.what == task.MSG_COMPLETE) {
            if (!task.listeners.isEmpty()) {
                for (final DownloadCallback listener : task.listeners.values()) {
                    listener.onComplete(task.getInfo());
                }
            }
            // With a TaskRemover, this only drops the task from the manager's list; the stored
            // record and files stay.
            if (task.removeCallback != null) {
                task.removeCallback.onTaskRemoved(task.info.getName());
            }
        }
    }
}
