package cn.telvobex.android.shared.utility;

import android.graphics.Bitmap;

/**
 * 用于图片加载完成之后的回调.
 *
 */
public interface BitmapCallback {
    /**
     * 设置BitmapLoadTask任务执行完成的回调方法
     *
     * @param bitmap 获取得到的Bitmap
     */
    void onBitmapLoaded(Bitmap bitmap);
}
