/*
 * Plain mutable bean for one persisted download. getTaskId returns the name and getFilePath
 * returns the target path, so each of those pairs is one stored value under two names.
 */
package cn.telvobex.android.library.utility.download.data.model;

/**
 * 下载任务记录：任务名称(任务标识)、地址、文件、进度，由DownloadStore保存以便断点续传。
 */
public final class DownloadRecord {
    /**
     * Forms the store key together with baseDir; DownloadStore declares the column NOT NULL.
     */
    private String name;
    private String url;
    private String fileName;
    private String targetPath;
    private String baseDir;
    private long totalSize;
    /**
     * Stored in an INTEGER column and read back with getLong, so sizes beyond the int range
     * survive a round trip.
     */
    private long downloadedSize;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /** 任务标识，即任务名称 */
    public final String getTaskId() {
        return name;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** 下载完成后文件存放的路径 */
    public final String getTargetPath() {
        return targetPath;
    }

    public final void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    /** 下载完成的文件，与getTargetPath相同 */
    public final String getFilePath() {
        return targetPath;
    }

    /** 任务所属的下载目录，DownloadStore按它分组；可为null */
    public final String getBaseDir() {
        return baseDir;
    }

    public final void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    public final long getTotalSize() {
        return totalSize;
    }

    public final void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public final long getDownloadedSize() {
        return downloadedSize;
    }

    public final void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }
}
