/*
 * Eases with overshoot: for input t it returns u²((s+1)u+s)+1 where u=t−1 and s=1.5, so 0 maps to
 * 0, 1 maps to 1, and 0.8 maps to 1.04.
 */
package cn.telvobex.android.library.utility.animation;

import android.view.animation.Interpolator;

/**
 * 过冲动画插值器
 * 
 */
public final class OvershootInterpolator2 implements Interpolator {

    private float tension = 1.5f;

    @Override
    public float getInterpolation(float input) {
        if (this.tension == 0.0f) {
            this.tension = 1.70158f;
        }
        input -= 1.0f;
        return input * input * (input * (this.tension + 1.0f) + this.tension) + 1.0f;
    }
}
