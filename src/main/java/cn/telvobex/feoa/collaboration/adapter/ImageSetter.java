package cn.telvobex.feoa.collaboration.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Applies the downloaded bitmap as the view's background, while the view still shows the reply
 * whose file it is. It is posted so it runs on the view's UI thread.
 */
final class ImageSetter implements Runnable {
    final ImageDownloader downloader;
    private final View view;
    private final BitmapDrawable drawable;

    ImageSetter(ImageDownloader downloader, View editText, BitmapDrawable drawable) {
        this.downloader = downloader;
        this.view = editText;
        this.drawable = drawable;
    }

    public final void run() {
        // The row may have been bound to another reply while the file was downloading.
        if (this.downloader.file.equals(this.view.getTag())) {
            this.view.setBackgroundDrawable(this.drawable);
        }
    }
}
