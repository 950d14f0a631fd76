/*
 * Entry point for the byte-shift file cipher. encrypt and decrypt each start a new thread on a
 * path, and that thread reports through the CipherHandler built with this object, which calls the
 * registered ProgressListener. A file counts as encrypted when its last bytes equal MARKER_KEY.
 * The Handler binds to the creating thread, so build this object on a thread with a Looper.
 */
package cn.telvobex.android.library.utility.crypto;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 文件加解密工具类
 */
public final class FileCipher {

    /**
     * 将编码还原标记添加在加密后的文件末尾，方便解密时判断是否已加密
     */
    static String MARKER_KEY = "FE<>*^dk%73h43@7643cww123";

    /**
     * 进度监听器回调接口
     */
    ProgressListener listener;

    /**
     * 注册进度监听器
     * 
     * @param listener
     *            文件加密监听器
     */
    public final void setListener(final ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Message codes are instance fields shared by the worker threads and CipherHandler; their
     * values only need to differ.
     */
    int MSG_ERROR = 1;

    int MSG_DONE = 2;

    int MSG_PROGRESS = 3;

    int MSG_FAILED = 4;

    int MSG_COMPLETE = 5;

    /**
     * Only DecryptThread raises this, and only to a higher value; CipherHandler reads it.
     */
    int progress = 0;

    File outputFile = null;

    Handler handler = new CipherHandler(this);

    /**
     * 通过文件路径，判断文件是否已经加密
     * 
     * @param path
     *            文件路径
     * @return true if the file is encrypted
     */
    public static boolean isEncrypted(final String path) {
        if (MARKER_KEY.equals(readMarker(path))) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Reads the last MARKER_KEY.length() bytes one at a time, turning each byte into one char, so
     * only a single-byte marker text can match. For a missing file, or one shorter than the marker
     * where the negative seek throws, the initial empty result is returned.
     */
    static String readMarker(final String path) {
        String marker = "";
        final File rs = new File(path);
        if (!rs.exists()) {
            return marker;
        }
        else {
            final StringBuffer buffer = new StringBuffer();
            try {
                final RandomAccessFile raf = new RandomAccessFile(path, "r");
                try {
                    final long len = raf.length();
                    for (int i = MARKER_KEY.length(); i > 0; i--) {
                        raf.seek(len - i);
                        final char c = (char) raf.read();
                        buffer.append(c);
                    }
                }
                finally {
                    raf.close();
                }
                marker = buffer.toString();
            }
            catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return marker;
    }

    /**
     * 加密文件流程，异步触发
     * 
     * @param path
     */
    public final void encrypt(final String path) {
        final EncryptThread encrypt = new EncryptThread(this, path);
        encrypt.start();
    }

    /**
     * 解密文件流程，异步触发
     * 
     * @param path
     */
    public final void decrypt(final String path) {
        final DecryptThread decrypt = new DecryptThread(this, path);
        decrypt.start();
    }
}
