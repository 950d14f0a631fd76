/*
 * Background task that downloads a handwriting image from the server base URL plus href into a
 * local file. It then posts an ImageSetter to the target view, so the bitmap is applied on that
 * view's UI thread. Any exception is printed and the view is left as it was.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class ImageDownloader implements Runnable {
    final ReplyAdapter adapter;
    private final String serverUrl;
    private final String href;
    /**
     * Package-visible so ImageSetter can compare it with the view's tag.
     */
    final File file;
    private final View view;

    ImageDownloader(ReplyAdapter adapter, String serverUrl, String href, File img, View editText) {
        this.adapter = adapter;
        this.serverUrl = serverUrl;
        this.href = href;
        this.file = img;
        this.view = editText;
    }

    public final void run() {
        try {
            URLConnection urlConn = new URL(String.valueOf(this.serverUrl) + this.href).openConnection();
            urlConn.connect();
            InputStream stream = urlConn.getInputStream();
            FileOutputStream output = null;
            try {
                output = new FileOutputStream(this.file);
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                while (true) {
                    int byteCount = stream.read(buffer);
                    if (byteCount != -1) {
                        output.write(buffer, 0, byteCount);
                    } else {
                        // Both streams are closed before decoding, so the file is fully written
                        // when BitmapDrawable reads it.
                        stream.close();
                        output.close();
                        Drawable image = new BitmapDrawable(this.file.getAbsolutePath());
                        // Posting hands the decoded image to the UI thread; ImageSetter applies it
                        // only if the view still expects this file.
                        this.view.post(new ImageSetter(this, this.view, (BitmapDrawable) image));
                        return;
                    }
                }
            } finally {
                stream.close();
                if (output != null) {
                    output.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
