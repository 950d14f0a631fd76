/*
 * Runs after the hide animation delay: it closes the popup at once and clears dismissing so
 * showAtLocation works again.
 */
package cn.telvobex.android.library.view;

final class DismissRunnable implements Runnable {
    final TipPopupWindow popup;

    DismissRunnable(TipPopupWindow popup) {
        this.popup = popup;
    }

    public final void run() {
        this.popup.dismissNow();
        this.popup.handler.removeCallbacks(this);
        this.popup.dismissing = false;
    }
}
