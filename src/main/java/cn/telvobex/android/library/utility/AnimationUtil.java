/*
 * Builds view animations: a fade from full to zero alpha, and a move from a view's own position by
 * absolute offsets, which can start at once.
 */
package cn.telvobex.android.library.utility;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

public final class AnimationUtil
{
	/**
	 * Returns the AlphaAnimation itself rather than the set, and never starts it; length is in
	 * milliseconds.
	 */
	public static AlphaAnimation createFadeOutAnimation(int length)
	{
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(length);
		set.addAnimation(animation);
		return animation;
	}

	/**
	 * For toX 100, toY 0 and time 300, the view slides 100 pixels right over 300 ms. The
	 * interpolator is set on the wrapping set. A null view gets the animation built but not
	 * started.
	 */
	public static TranslateAnimation translateView(View v, int time, float toX, float toY, Interpolator i)
	{
		AnimationSet animationSet = new AnimationSet(true);
		
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.ABSOLUTE, toX,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.ABSOLUTE, toY);
		
		ta.setDuration(time); // actionMilliseconds

		animationSet.addAnimation(ta);
		if(i != null)
		{
			animationSet.setInterpolator(i);
		}
		
		if(v != null)
		{
			v.startAnimation(animationSet);
		}
		
		return ta;
	}
}
