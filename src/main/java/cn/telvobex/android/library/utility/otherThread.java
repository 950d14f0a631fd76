/*
 * Runnable whose run only calls LoadingHint.finishHost, so the call can be posted to a handler.
 */
package cn.telvobex.android.library.utility;

/**
 * LoadingHint.dismiss投递的任务：关闭承载加载提示的Activity。
 */
final class otherThread implements Runnable {
    @Override
    public final void run() {
        LoadingHint.finishHost();
    }
}
