/*
 * Callback that receives a new width and height.
 */
package cn.telvobex.android.library.utility;

public interface OnSizeChangedListener {
    void onSizeChanged(int width, int height);
}
