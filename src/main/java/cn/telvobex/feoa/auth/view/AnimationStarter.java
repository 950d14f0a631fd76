/*
 * Runnable that LoginAnimation posts to its handler so the frame animation starts shortly after
 * the view is constructed.
 */
package cn.telvobex.feoa.auth.view;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStarter implements Runnable {
    final LoginAnimation animation;
    private final AnimationDrawable drawable;

    AnimationStarter(LoginAnimation animation, AnimationDrawable drawable) {
        this.animation = animation;
        this.drawable = drawable;
    }

    public final void run() {
        this.drawable.start();
    }
}
