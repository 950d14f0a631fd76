/*
 * Runnable that calls LoadingHint.dismiss when run.
 */
package cn.telvobex.android.library.utility;

final class LoadingHintDismisser implements Runnable {
    @Override
    public final void run() {
        LoadingHint.dismiss();
    }
}
