package cn.telvobex.android.library.utility.crypto;

import java.io.File;

/**
 * 文件加解密进度监听器
 */
public interface ProgressListener {

    /**
     * 进度有更新时触发
     * 
     * @param progress
     *            进度百分比
     */
    void onProgress(int progress);

    /**
     * 执行失败时触发
     */
    void onFailed();

    /**
     * 执行完成时触发
     * 
     * @param file
     *            加解密文件
     */
    void onComplete(File file);
}
