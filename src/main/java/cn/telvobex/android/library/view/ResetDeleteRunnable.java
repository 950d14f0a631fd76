/*
 * Runnable, posted by DeleteClickListener, that calls reset on its DeleteButton.
 */
package cn.telvobex.android.library.view;

final class ResetDeleteRunnable implements Runnable {
    final DeleteButton deleteButton;

    ResetDeleteRunnable(DeleteButton deleteButtonA) {
        this.deleteButton = deleteButtonA;
    }

    public final void run() {
        this.deleteButton.reset();
    }
}
