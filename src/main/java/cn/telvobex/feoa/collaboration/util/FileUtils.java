/*
 * Builds every storage path from getStoragePath, which is evaluated anew on each call. Also offers
 * helpers for the download naming scheme, size text and type text. Most getters are aliases of a
 * few base directories: root, keystore, files, encrypt, temp, cache with images, photo and record.
 * Downloads are named "(" + encodeName(id) + ")" + name, a shape that getLocalFile and
 * getDisplayName both rely on.
 */
package cn.telvobex.feoa.collaboration.util;

import android.content.Context;
import android.os.Environment;

import cn.telvobex.android.protocol.entity.LogoutRequest;
import cn.telvobex.feoa.FEApplication;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具类: 应用在外部存储下(未挂载时为应用files目录)的各个目录, 以及文件名、大小等辅助方法.
 * 下载的附件保存为 "文件目录/(编码后的ID)文件名".
 */
public class FileUtils {

    /**
     * 应用根目录: 外部存储已挂载时为应用在外部存储下的目录, 否则为应用files目录
     */
    public static String getStoragePath() {
        Context context = FEApplication.getContext();
        File dir = null;
        // Checked on every call, so paths can move between external and internal storage if the
        // mount state changes.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null even when storage is mounted, so the files directory
        // is used in that case too.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }

    /**
     * getRootDirectory, getRootPath and getBasePath all return the storage root unchanged.
     */
    public static String getRootDirectory() {
        return getStoragePath();
    }

    public static String getRootPath() {
        return getStoragePath();
    }

    public static String getBasePath() {
        return getStoragePath();
    }

    /** 自签名证书 keystore 目录 */
    public static String getKeyStoreDir() {
        return getStoragePath() + "/keystore";
    }

    public static String getKeyStoreDirectory() {
        return getKeyStoreDir();
    }

    /** 附件文件目录: 下载完成的附件及解密出的文件 */
    public static String getFileDir() {
        return getStoragePath() + "/files";
    }

    /**
     * This getter and the four after it are aliases of getFileDir.
     */
    public static String getDirectory() {
        return getFileDir();
    }

    public static String getAttachmentDir() {
        return getFileDir();
    }

    public static String getDownloadDir() {
        return getFileDir();
    }

    public static String getFileDirPath() {
        return getFileDir();
    }

    public static String getDetailCachePath() {
        return getFileDir();
    }

    /** 加密附件目录(安全模式) */
    public static String getEncryptDir() {
        return getStoragePath() + "/encrypt";
    }

    public static String getSecureDirectory() {
        return getEncryptDir();
    }

    /** 下载中的临时文件目录 */
    public static String getTempDir() {
        return getStoragePath() + "/temp";
    }

    public static String getTempDirPath() {
        return getTempDir();
    }

    /**
     * Returns the temp directory, the same as getTempDir.
     */
    public static String getDetailAttachmentPath() {
        return getTempDir();
    }

    /** 缓存目录 */
    public static String getCacheDirPath() {
        return getStoragePath() + "/cache";
    }

    public static String getCollabCachePath() {
        return getCacheDirPath();
    }

    /** 网络图片缓存目录 */
    public static String getImageCacheDir() {
        return getCacheDirPath() + "/images";
    }

    /** 拍照目录 */
    public static String getPhotoDirectory() {
        return getStoragePath() + "/photo";
    }

    /** 录音目录 */
    public static String getRecordDirectory() {
        return getStoragePath() + "/record";
    }

    /**
     * 离开应用(按Home键、注销)时报告用户离线的请求, 不关闭推送
     */
    public static LogoutRequest createLogoutRequest() {
        return new LogoutRequest();
    }

    /**
     * 建立附件管理用到的目录
     */
    public static void prepareDirectory() {
        // Only files, encrypt and temp are created; the keystore, cache, photo and record paths
        // are not made here.
        makeDirs(new File(getFileDir()));
        makeDirs(new File(getEncryptDir()));
        makeDirs(new File(getTempDir()));
    }

    public static boolean makeDirs(File dir) {
        // True when the path already exists, even as a plain file, or when mkdirs creates it along
        // with any missing parents.
        return dir.exists() || dir.mkdirs();
    }

    /**
     * 建立空文件(连同上级目录), 已存在时不变
     */
    public static boolean createFile(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            // The result is ignored; a parent that could not be made shows up as createNewFile's
            // IOException, which returns false.
            makeDirs(parent);
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 名称(附件ID)用作文件名前缀时, 去掉文件名中不能出现的字符及括号
     */
    public static String encodeName(String name) {
        // Each of \ / : * ? " < > | ( ) becomes "_", so "a/b(1)" gives "a_b_1_". Removing ")"
        // stops getDisplayName from cutting inside the ID.
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|()]", "_");
    }

    public static String getIdPrefix(String id) {
        return encodeName(id);
    }

    /**
     * 去掉下载文件名的 "(ID)" 前缀, 如 "(12)a.doc" 为 "a.doc"
     */
    public static String getDisplayName(String fileName) {
        if (fileName != null && fileName.startsWith("(") && fileName.indexOf(")") != -1) {
            // Cuts after the first ")", so "(12)a(1).doc" gives "a(1).doc"; a name starting with
            // "(" but holding no ")" is returned whole.
            return fileName.substring(fileName.indexOf(")") + 1);
        }
        return fileName;
    }

    public static String formatFileName(String fileName) {
        return getDisplayName(fileName);
    }

    /**
     * 已下载的附件, 不存在时为null
     */
    public static File getLocalFile(String id, String name) {
        // Same shape as the download name; for example, id "7" and "a.doc" give the files
        // directory + "/(7)a.doc".
        File file = new File(getFileDir() + "/(" + encodeName(id) + ")" + name);
        return file.exists() ? file : null;
    }

    /**
     * 文件大小文字, 如 512 为 "512B", 1536 为 "1.5K", 3145728 为 "3M"
     */
    public static String formatSize(long size) {
        // Up to two decimals with trailing zeros dropped, rounded half-even, using the default
        // locale's separator. For example, 1048575 gives "1024K" because it sits just under the M
        // bound.
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024L) {
            return size + "B";
        } else if (size < 1024L * 1024L) {
            return df.format(size / 1024D) + "K";
        } else if (size < 1024L * 1024L * 1024L) {
            return df.format(size / (1024D * 1024D)) + "M";
        }
        return df.format(size / (1024D * 1024D * 1024D)) + "G";
    }

    public static String formatFileSize(long size) {
        return formatSize(size);
    }

    /**
     * 文件总大小(MB), 不存在的文件不计
     */
    public static double getTotalSizeMb(List<String> paths) {
        long total = 0L;
        if (paths != null) {
            for (String path : paths) {
                // File.length is 0 for a missing file. For example, files of 1048576 and 524288
                // bytes give 1.5.
                total += new File(path).length();
            }
        }
        return total / (1024D * 1024D);
    }

    public static double getAttachmentSize(List<String> paths) {
        return getTotalSizeMb(paths);
    }

    /**
     * 文件类型文字: 大写的扩展名, 如 "a.doc" 为 "DOC", 没有扩展名时为空串
     */
    public static String getFileType(String fileName) {
        if (fileName == null || fileName.lastIndexOf(".") == -1) {
            return "";
        }
        // Takes the text after the last dot, so "a.tar.gz" gives "GZ" and "a." gives an empty
        // string.
        return fileName.substring(fileName.lastIndexOf(".") + 1).toUpperCase(Locale.US);
    }

    public static int getFileIcon(String fileName) {
        return CollaborationFormatter.getIconResId(fileName);
    }
}
