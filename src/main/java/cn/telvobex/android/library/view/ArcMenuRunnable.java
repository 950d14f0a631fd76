/*
 * Runnable that calls resetItems on the arc menu reached through the animation listener's click
 * listener.
 */
package cn.telvobex.android.library.view;

final class ArcMenuRunnable implements Runnable {
    final ArcMenuAnimationListener owner;

    ArcMenuRunnable(ArcMenuAnimationListener owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.wrapper.menu.resetItems();
    }
}
