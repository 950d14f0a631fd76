/*
 * Receives a downloaded form icon for FormTypeAdapter: it scales the bitmap to the target
 * ImageView, drops the url's task entry from iconCache, stores the scaled bitmap weakly in
 * iconBitmapCache under the same url and redraws the list so getView reads it from there.
 */
package cn.telvobex.feoa.form.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.telvobex.android.library.utility.PhotoHelper;
import cn.telvobex.android.shared.utility.BitmapCallback;

import java.lang.ref.WeakReference;

final class FormIconLoadCallback implements BitmapCallback {
    final FormTypeAdapter adapter;
    private final ImageView iconView;
    private final String iconUrl;

    FormIconLoadCallback(FormTypeAdapter adapter, ImageView iconView, String iconUrl) {
        this.adapter = adapter;
        this.iconView = iconView;
        this.iconUrl = iconUrl;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                Bitmap scaleBitmap = PhotoHelper.scaleBitmap(this.iconView, bitmap);
                boolean containsKey = this.adapter.iconCache.containsKey(this.iconUrl);
                if (containsKey) {
                    this.adapter.iconCache.remove(this.iconUrl);
                }
                // A null scaled bitmap leaves the default avatar showing, with the task entry
                // already removed.
                if (scaleBitmap != null) {
                    this.adapter.iconBitmapCache.put(this.iconUrl, new WeakReference<>(scaleBitmap));
                    this.adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
