/*
 * Callback that receives a progress value as an int.
 */
package cn.telvobex.android.library.utility;

public interface OnProgressListener {
    void onProgress(int progress);
}
