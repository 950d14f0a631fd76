/*
 * Encrypts a file on a background thread into FileUtils.getEncryptDir() under the same name. Each
 * byte is written plus one, wrapping around, and the marker bytes follow; DecryptThread and
 * FileCipher.readMarker look for that marker. Results reach the owner's handler as MSG_DONE or
 * MSG_ERROR.
 */
package cn.telvobex.android.library.utility.crypto;

import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 加密过程线程
 */
final class EncryptThread extends Thread {

    String path;

    final FileCipher owner;

    public EncryptThread(final FileCipher cipher, final String path) {
        owner = cipher;
        this.path = path;
    }

    @Override
    public final void run() {
        final String outPath = FileUtils.getEncryptDir() + path.substring(path.lastIndexOf("/"), path.length());
        final File rs = new File(path);
        // A missing source, or one that already ends with the marker, is skipped silently, so a
        // marked file is not encrypted a second time here.
        if (!rs.exists() || FileCipher.MARKER_KEY.equals(FileCipher.readMarker(path))) {
            return;
        }
        final File file = new File(outPath);
        final File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing output is left untouched and reported as done, so an earlier encrypted copy
        // is never replaced.
        if (file.exists()) {
            // 目标文件已存在
            owner.handler.sendEmptyMessage(owner.MSG_DONE);
            return;
        }
        try {
            file.createNewFile();
            final InputStream input = new FileInputStream(path);
            try {
                final OutputStream output = new FileOutputStream(outPath);
                try {
                    final byte[] buf = new byte[1024];
                    final byte[] obuf = new byte[1024];
                    int bytesRead = 0;
                    while ((bytesRead = input.read(buf)) > 0) {
                        for (int i = 0; i < bytesRead; i++) {
                            obuf[i] = (buf[i] == 255) ? 0 : (byte) (buf[i] + 1);
                        }
                        output.write(obuf, 0, bytesRead);
                        output.flush();
                    }
                    // The marker goes after all content bytes so that readMarker finds it in the
                    // file's last bytes.
                    output.write(FileCipher.MARKER_KEY.getBytes());
                    output.flush();
                } finally {
                    output.close();
                }
            } finally {
                input.close();
            }
        }
        catch (final Exception e) {
            // 发送错误对象
            e.printStackTrace();
            owner.handler.sendEmptyMessage(owner.MSG_ERROR);
            return;
        }
        // 成功加密
        owner.handler.sendEmptyMessage(owner.MSG_DONE);
    }
}
