/*
 * Downloads one DownloadTask's URL into a temp file, named by the encoded task name in parentheses
 * plus the file name, and then moves it to the target. It works directly on task fields:
 * downloadedSize, totalSize, retryCount, running and worker. It persists progress through
 * task.saveRecord and reports through task.handler messages. An I/O error sleeps one second and
 * loops. cancel() ends the loop, which then saves and posts MSG_PAUSE.
 */
package cn.telvobex.android.library.utility.download;

import android.os.SystemClock;

import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程：用HTTP把任务地址下载到临时目录(可断点续传)，完成后移到目标路径。
 * 进度、中止、出错、完成都通过任务的Handler通知监听器；出错时最多重试maxRetries次。
 */
final class DownloadWorker implements Runnable {
    private final DownloadTask task;
    /**
     * Volatile because cancel() runs on another thread while run() polls the flag between chunks.
     */
    private volatile boolean cancelled = false;

    DownloadWorker(DownloadTask task) {
        this.task = task;
    }

    /** 请求中止，正在读写的数据块结束后生效 */
    final void cancel() {
        cancelled = true;
    }

    @Override
    public final void run() {
        File temp = new File(task.tempDir + "/(" + FileUtils.encodeName(task.info.getName()) + ")"
                + task.info.getFileName());
        while (!cancelled) {
            try {
                if (!task.ensureDir()) {
                    throw new IOException("无法创建临时目录 " + task.tempDir);
                }
                download(temp);
                // A cancel during the download leaves a partial temp file; breaking here skips the
                // move and falls through to save and pause.
                if (cancelled) {
                    break;
                }
                // The stored record is deleted only when the move succeeds; otherwise the record
                // remains.
                if (task.moveToTarget()) {
                    task.store.delete(task.baseDir, task.info.getName());
                    finish(task.MSG_COMPLETE);
                } else {
                    finish(task.MSG_SUCCESS);
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
                if (cancelled) {
                    break;
                }
                // retryCount is a task field, not a worker field. With maxRetries 3, the first
                // three failures sleep and retry, and the fourth saves and reports.
                if (++task.retryCount > task.maxRetries) {
                    // 重试用完，以MSG_SUCCESS通知监听器下载出错
                    task.saveRecord();
                    finish(task.MSG_SUCCESS);
                    return;
                }
                SystemClock.sleep(1000L);
            }
        }
        task.saveRecord();
        task.handler.sendEmptyMessage(task.MSG_PAUSE);
    }

    private void finish(int message) {
        task.running = false;
        // Clears the task's worker slot only if it still points to this worker, so a newer worker
        // already assigned is kept.
        if (task.worker == this) {
            task.worker = null;
        }
        task.handler.sendEmptyMessage(message);
    }

    /** 从临时文件已有的长度处继续下载，服务器不支持Range时从头开始 */
    private void download(File temp) throws IOException {
        // Resumes only when the task has progress and the temp file exists. The file's length, not
        // downloadedSize, sets the offset.
        long offset = task.downloadedSize > 0 && temp.exists() ? temp.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(task.info.getUrl())
                .openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        InputStream in = null;
        FileOutputStream out = null;
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " " + task.info.getUrl());
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // A 200 means the server ignored Range and sent the whole file, so the temp file
                // is rewritten from the start.
                offset = 0;
            }
            long length = connection.getContentLength();
            // A negative content length means the size is unknown and is stored as 0. Otherwise it
            // adds to the offset; for example, offset 4000 with 6000 remaining gives 10000.
            task.totalSize = length >= 0 ? offset + length : 0;
            task.info.setTotalSize(task.totalSize);
            task.downloadedSize = offset;
            in = connection.getInputStream();
            // Appends only when resuming; otherwise the temp file is truncated.
            out = new FileOutputStream(temp, offset > 0);
            byte[] buffer = new byte[8192];
            long lastReport = 0;
            int read;
            while (!cancelled && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                task.downloadedSize += read;
                long now = SystemClock.uptimeMillis();
                // 大小未知时不报进度，监听器要用总大小作除数
                if (now - lastReport >= 300 && task.totalSize > 0) {
                    // lastReport throttles saving and progress messages to at most one per 300 ms
                    // of uptime.
                    lastReport = now;
                    task.saveRecord();
                    task.handler.sendEmptyMessage(task.MSG_PROGRESS);
                }
            }
            if (!cancelled) {
                if (task.totalSize == 0) {
                    // For an unknown size, the bytes read become the total, so the final progress
                    // message has a non-zero divisor.
                    task.totalSize = task.downloadedSize;
                    task.info.setTotalSize(task.totalSize);
                }
                if (task.totalSize > 0) {
                    task.handler.sendEmptyMessage(task.MSG_PROGRESS);
                }
            }
        } finally {
            // An IOException from close propagates to run() and is handled like a download
            // failure.
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            connection.disconnect();
        }
    }
}
