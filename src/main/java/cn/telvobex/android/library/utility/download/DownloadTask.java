/*
 * Represents one download described by a DownloadRecord. start queues a DownloadWorker on the
 * shared executor and stop cancels it; the download lands in tempDir/(<encoded name>)fileName
 * until moveToTarget renames it to the record's target path. State changes reach the listeners,
 * held under string keys, through TaskHandler on the thread that created the task. The persistent
 * flag decides whether saveRecord writes to DownloadStore and whether a pause keeps the downloaded
 * count.
 */
package cn.telvobex.android.library.utility.download;

import android.content.Context;
import android.os.Handler;

import cn.telvobex.android.library.utility.download.data.DownloadStore;
import cn.telvobex.android.library.utility.download.data.model.DownloadRecord;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 文件下载任务
 */
public final class DownloadTask {

    /**
     * Message codes read by TaskHandler; they only need to be distinct.
     */
    int MSG_START = 0;

    int MSG_PAUSE = 1;

    int MSG_PROGRESS = 2;

    int MSG_SUCCESS = 3;

    int MSG_COMPLETE = 4;

    String baseDir;

    final String tempDir = FileUtils.getTempDir();

    /**
     * When true, saveRecord writes and a pause keeps downloadedSize; when false, nothing is saved
     * and a pause resets the count to 0.
     */
    boolean persistent = false;

    DownloadRecord info;

    DownloadStore store;

    TaskRemovedListener removeCallback;

    /**
     * Set by start and cleared by stop and remove, so it serves as the guard for both.
     */
    DownloadWorker worker;

    ThreadPoolExecutor executor;

    HashMap<String, DownloadCallback> listeners;

    long totalSize = 0;

    /**
     * Live byte count; getInfo and saveRecord copy it into the record.
     */
    long downloadedSize = 0;

    int retryCount = 0;

    int maxRetries = 3;

    boolean running = false;

    /**
     * Created with the task, so callbacks run on the constructing thread's Looper.
     */
    Handler handler = new TaskHandler(this);

    public DownloadTask(Context context, DownloadRecord info, ThreadPoolExecutor executor,
            String baseDir, boolean paused, boolean record) {
        this.persistent = paused;
        this.executor = executor;
        this.baseDir = baseDir;
        this.totalSize = info.getTotalSize();
        this.downloadedSize = info.getDownloadedSize();
        store = new DownloadStore(context);
        listeners = new HashMap<String, DownloadCallback>();
        this.info = info;
        if (record) {
            saveRecord();
        }
    }

    /**
     * Returns true when the temp directory exists or was just created; an exception yields false.
     */
    final boolean ensureDir() {
        boolean result = false;
        try {
            File temp = new File(tempDir);
            if (temp.exists()) {
                result = true;
            }
            else {
                if (temp.mkdirs()) {
                    result = true;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    final void saveRecord() {
        if (persistent) {
            info.setDownloadedSize(downloadedSize);
            store.save(info);
        }
    }

    public final String getName() {
        return info.getName();
    }

    /**
     * 清除传过来的下载监听器
     * 
     * @param name
     */
    public final void removeListener(final String name) {
        if (listeners.containsKey(name)) {
            listeners.remove(name);
        }
    }

    /**
     * 设置传过来的下载监听器
     * 
     * @param name
     * @param listener
     */
    public final void setListener(final String name, final DownloadCallback listener) {
        if (listener == null) {
            removeListener(name);
        }
        else {
            listeners.put(name, listener);
        }
    }

    /**
     * 设置是否保存下载进度
     * 
     * @param paused
     */
    public final void setPersistent(final boolean paused) {
        this.persistent = paused;
    }

    /**
     * 设置文件中止通知监听函数
     * 
     * @param listener
     */
    public final void setRemoveCallback(final TaskRemovedListener listener) {
        this.removeCallback = listener;
    }

    /**
     * 下载线程启动
     */
    public final void start() {
        // A second start while a worker exists does nothing. MSG_START is posted before the worker
        // is queued, but listeners see it only when the handler's thread processes it.
        if (worker == null) {
            retryCount = 0;
            running = true;
            handler.sendEmptyMessage(MSG_START);
            worker = new DownloadWorker(this);
            executor.execute(worker);
        }
    }

    /**
     * 下载线程中止
     */
    public final void stop() {
        // executor.remove only drops a worker still waiting in the queue; a running worker has to
        // react to cancel. Clearing worker lets a later start queue a new one.
        if (worker != null) {
            running = false;
            worker.cancel();
            executor.remove(worker);
            worker = null;
        }
    }

    /**
     * 删除下载任务及其临时文件
     */
    public final void remove() {
        if (worker != null) {
            worker.cancel();
            worker = null;
        }
        // Deletes the store entry under baseDir and the partial temp file.
        store.delete(baseDir, info.getName());
        File file = new File(tempDir + "/("
                + FileUtils.encodeName(info.getName()) + ")" + info.getFileName());
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 判断当前状态是否运行
     * 
     * @return
     */
    public final boolean isRunning() {
        return running;
    }

    /**
     * 获取当前下载过程
     * 
     * @return
     */
    public final DownloadRecord getInfo() {
        // Has a side effect: each call writes the live count into the record before returning it.
        info.setDownloadedSize(downloadedSize);
        return info;
    }

    /**
     * 下载完成后，转入指定目标路径
     * 
     * @return
     */
    public final boolean moveToTarget() {
        File targetFile = new File(info.getTargetPath());

        // An existing target is deleted first so the rename can take its place.
        if (targetFile.exists()) {
            targetFile.delete();
        }

        File file = new File(tempDir + "/("
                + FileUtils.encodeName(info.getName()) + ")" + info.getFileName());

        String targetpath = info.getTargetPath();
        // The target path must contain '/': everything before the last one is the directory, so
        // /a/b/c.pdf gives /a/b.
        String dir = targetpath.substring(0, targetpath.lastIndexOf("/"));
        File targetDir = new File(dir);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        // Returns renameTo's result; on false the temp file stays where it was.
        return file.renameTo(targetFile);
    }
}
