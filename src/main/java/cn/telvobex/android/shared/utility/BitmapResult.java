/*
 * Carries the decoded bitmap and source URL from BitmapLoadTask's background work to
 * onPostExecute.
 */
package cn.telvobex.android.shared.utility;

import android.graphics.Bitmap;

public final class BitmapResult {
    public Bitmap bitmap;
    public String url;
    final BitmapLoadTask owner;

    public BitmapResult(BitmapLoadTask owner) {
        this.owner = owner;
    }
}
