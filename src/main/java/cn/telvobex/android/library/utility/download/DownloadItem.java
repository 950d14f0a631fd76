/*
 * Plain mutable row bean, subclassed by TaskInfo. The title and the subtitle both read the single
 * fileName field, so setFileName changes both.
 */
package cn.telvobex.android.library.utility.download;

/**
 * 下载列表的一行：任务标识(任务名称)、文件名、是否暂停、进度(百分比)和总大小。
 */
public class DownloadItem {
    private String taskId;
    private String fileName;
    private boolean paused;
    /**
     * Stored as given, with no range check.
     */
    private int progress;
    private long totalSize;

    public final String getTaskId() {
        return taskId;
    }

    /**
     * TaskInfo.setName routes through this setter, so the task id and the task name are one value.
     */
    public final void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** 标题显示文件名 */
    public final String getTitle() {
        return fileName;
    }

    /** 副标题也是文件名，列表按它的扩展名选图标 */
    public final String getSubtitle() {
        return fileName;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final int getProgress() {
        return progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final long getTotalSize() {
        return totalSize;
    }

    public final void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
