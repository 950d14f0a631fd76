/*
 * Receives download manager events for the download list, finding the record with the same task id
 * in the adapter's records. Completion removes it, redraws the list, broadcasts FINISH_DOWNLOAN
 * and may encrypt the finished file. Progress updates the record and any holder showing that task,
 * and success clears the paused state. onPause and onStart do nothing.
 */
package cn.telvobex.feoa.more.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.telvobex.android.library.utility.crypto.FileCipher;
import cn.telvobex.android.library.utility.download.DownloadCallback;
import cn.telvobex.android.library.utility.download.DownloadItem;
import cn.telvobex.android.library.utility.download.data.model.DownloadRecord;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;

/**
 * 下载监听，下载完成刷新界面
 */
final class DownloadListener implements DownloadCallback {
    final DownLoadAdapter adapter;

    DownloadListener(DownLoadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onComplete(DownloadRecord task) {
        // The loop breaks right after the removal, so the cached count is never used against the
        // shortened list.
        int count = adapter.records.size();
        for (int i = 0; i < count; ++i) {
            DownloadItem record = adapter.records.get(i);
            if (task.getTaskId().equals(record.getTaskId())) {
                adapter.records.remove(record);
                adapter.notifyDataSetInvalidated();
                // The broadcast goes out only when a matching record was found.
                Intent intent = new Intent("FINISH_DOWNLOAN");
                adapter.context.sendBroadcast(intent);
                break;
            }
        }
        if (task != null) {
            File file = new File(task.getFilePath());
            if (file.exists()) {
                Context app = adapter.context;
                // The context is cast to Activity to reach FEApplication, and FileCipher runs on
                // the file's path only when the file exists and fileEncryptEnabled is set.
                FEApplication feApplicaton = app == null ? null : (FEApplication) ((Activity) app).getApplication();
                if (feApplicaton.fileEncryptEnabled) {
                    new FileCipher().encrypt(task.getFilePath());
                }
            }
        }
    
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onProgress(DownloadRecord task, boolean updateTotal) {
        int count = adapter.records.size();
        for (int i = 0; i < count; ++i) {
            DownloadItem record = adapter.records.get(i);
            if (task.getTaskId().equals(record.getTaskId())) {
                // Long arithmetic keeps large sizes from overflowing int: 512000 of 2048000 bytes
                // gives 100*512000/2048000 = 25. A total of 0 or less gives 0.
                int percent = task.getTotalSize() > 0 ? (int) (100L * task.getDownloadedSize() / task.getTotalSize()) : 0;
                record.setProgress(percent);
                record.setTotalSize(task.getTotalSize());
                int holderCount = adapter.holders.size();
                // No break here, so every holder whose taskId matches is updated.
                for (int j = 0; j < holderCount; ++j) {
                    ViewHolder holder = adapter.holders.get(j);
                    if (holder.taskId.equals(record.getTaskId())) {
                        holder.sizeText.setText(FileUtils.formatFileSize(record.getTotalSize()));
                        holder.percentText.setText(record.getProgress() + "%");
                        holder.progressBar.setProgress(record.getProgress());
                    }
                }
                break;
            }
        }
    
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(DownloadRecord task) {
        int count = adapter.records.size();
        for (int i = 0; i < count; ++i) {
            DownloadItem record = adapter.records.get(i);
            if (task.getTaskId().equals(record.getTaskId())) {
                record.setPaused(false);
                int holderCount = adapter.holders.size();
                for (int j = 0; j < holderCount; ++j) {
                    ViewHolder holder = adapter.holders.get(j);
                    if (holder.taskId.equals(record.getTaskId())) {
                        // Unchecking a checked box calls CheckChangeListener, which starts the
                        // task for that row's position.
                        holder.checkBox.setChecked(false);
                        break;
                    }
                }
                break;
            }
        }
       
    }

}
