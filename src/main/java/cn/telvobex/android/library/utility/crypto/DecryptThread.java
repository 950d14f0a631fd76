/*
 * Restores a file written by EncryptThread on a background thread. It checks for the trailing
 * marker, then writes the bytes before the marker, each minus one, into FileUtils.getFileDir()
 * under the same name. Progress, failure or completion goes out through the owner's handler, with
 * progress and outputFile left in the owner for CipherHandler to read.
 */
package cn.telvobex.android.library.utility.crypto;

import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 解密过程线程
 */
final class DecryptThread extends Thread {

    String path;

    final FileCipher owner;

    public DecryptThread(FileCipher cipher, final String path) {
        owner = cipher;
        this.path = path;
    }

    @Override
    public final void run() {
        // The substring keeps its leading '/', so it appends directly to the directory.
        final String outPath = FileUtils.getFileDir() + path.substring(path.lastIndexOf("/"), path.length());
        final File rs = new File(path);
        // Missing files and files without the marker end the thread silently; no message is sent.
        if (!(rs.exists() && FileCipher.MARKER_KEY.equals(FileCipher.readMarker(path)))) {
            return;
        }
        final File file = new File(outPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (final InputStream input = new FileInputStream(path);
             final OutputStream output = new FileOutputStream(outPath)) {
            byte[] buf = new byte[1024];
            final byte[] obuf = new byte[1024];
            final long size = rs.length() - FileCipher.MARKER_KEY.length();
            int bytesRead = 0;
            int index = 1;
            // 最后一块的字节数，为0时表示恰好整块
            final int rest = (int) (size % 1024);
            // count is the payload length in 1024-byte blocks, rounded up. A 1500-byte payload
            // gives count 2 and rest 476; when the second read also takes in marker bytes, it is
            // cut to 476, so the marker never reaches the output. An empty payload gives count 0
            // and an empty output file.
            int count = (int) (size >> 10);
            if (rest != 0) {
                count++;
            }
            long total = 0;
            while (index <= count && (bytesRead = input.read(buf)) > 0) {
                if (rest != 0 && index == count) {
                    bytesRead = rest;
                }
                for (int i = 0; i < bytesRead; i++) {
                    obuf[i] = (buf[i] == 0) ? -1 : (byte) (buf[i] - 1);
                }
                output.write(obuf, 0, bytesRead);
                index++;
                total = bytesRead + total;
                // 发布进度
                final int progress = (int) (total * 100 / size);
                if (progress > owner.progress) {
                    owner.progress = progress;
                    owner.handler.sendEmptyMessage(owner.MSG_PROGRESS);
                }
            }

            output.close();
            input.close();
        }
        catch (final Exception e) {
            // 失败错误
            e.printStackTrace();
            owner.handler.sendEmptyMessage(owner.MSG_FAILED);
            return;
        }
        owner.outputFile = file;
        owner.handler.sendEmptyMessage(owner.MSG_COMPLETE);
    }
}
