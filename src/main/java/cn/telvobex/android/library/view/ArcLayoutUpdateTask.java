/*
 * Runnable that, when run, tells the arc layout reached through the owning animation listener that
 * its animations have ended.
 */
package cn.telvobex.android.library.view;

final class ArcLayoutUpdateTask implements Runnable {
	final ArcLayoutAnimationListener owner;

	ArcLayoutUpdateTask(ArcLayoutAnimationListener listener) {
		this.owner = listener;
	}

	@Override
	public final void run() {
		this.owner.arcLayout.onAnimationsEnd();
	}
}
