/*
 * Places its children as equal squares on a circular arc around the view's centre, and animates
 * them between the arc and the centre. onMeasure works out the arc radius (itemRadius) from the
 * child size, spacing and angle range. onLayout then puts children on that radius when expanded is
 * true, or stacks them hidden at the centre otherwise. toggle builds each child's animation from
 * the current state before it flips expanded. onAnimationsEnd clears the animations, reports a
 * close and lays the children out again.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;

import cn.telvobex.android.library.utility.animation2.RotateTranslateAnimation;
import cn.telvobex.fework.R;

public class ArcLayout extends ViewGroup {

	/**
	 * Gives the delay step for a child. While closing (expanded true) the order is reversed, so
	 * with 4 children index 0 gets step 3 and index 3 gets step 0.
	 */
	private static int reverseIndex(boolean expanded, int count, int index) {
		return expanded ? (count - 1 - index) : index;
	}

	/**
	 * Returns a square of side size, centred radius away from the centre at the given angle in
	 * degrees. Angles run from the positive x axis with y pointing down, so 270 is straight up.
	 * size / 2 is integer division, so size 41 gives a 40-pixel square.
	 */
	private static Rect computeChildBounds(int centerX, int centerY,
			int radius, float angle, int size) {
		double cx = centerX + radius * Math.cos(Math.toRadians(angle));
		double cy = centerY + radius * Math.sin(Math.toRadians(angle));
		return new Rect((int) (cx - size / 2), (int) (cy - size / 2),
				(int) (cx + size / 2), (int) (cy + size / 2));
	}

	/**
	 * Set only in onMeasure; onLayout and animateChild read it, so it holds a real value only
	 * after a measure pass.
	 */
	private int itemRadius;

	private int spacing = 5;
	private int padding = 10;
	private float startAngle = 270;
	private float endAngle = 360;
	private int childSize;

	private int minRadius = 100;

	boolean expanded = false;

	OpenCloseListener expandListener;

	public ArcLayout(Context context) {
		super(context);
	}

	public ArcLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.ArcLayout, 0, 0);
			// Indices 0, 1 and 2 of the ArcLayout styleable hold the start angle, end angle and
			// child size; a negative size is clamped to 0.
			startAngle = a.getFloat(0, startAngle);
			endAngle = a.getFloat(1, endAngle);
			childSize = Math.max(a.getDimensionPixelSize(2, 0), 0);
			a.recycle();
		}
	}

	/**
	 * Builds one child's animation out of its current state and attaches it with setAnimation, so
	 * it runs on the next draw. Angles are spread evenly: with 270 to 360 and 4 children, indices
	 * 0 to 3 get 270, 300, 330 and 360 degrees.
	 */
	private void animateChild(final View child, int index) {
		boolean expanded = this.expanded;
		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;
		// When closing, the source point is the centre; when opening, it is the child's slot on
		// the arc. The deltas below are the offsets from the child's current layout position to
		// that point.
		int closeRadius = expanded ? 0 : itemRadius;
		int childCount = getChildCount();
		float startAngle = (this.startAngle + (childCount > 1 ? (endAngle - this.startAngle)
				/ (childCount - 1) * index : 0));
		Rect source = computeChildBounds(centerX, centerY, closeRadius,
				startAngle, childSize);
		int fromXDelta = source.left - child.getLeft();
		int fromYDelta = source.top - child.getTop();
		int duration;
		Interpolator interpolator;
		if (this.expanded) {
			interpolator = new AccelerateInterpolator();
		} else {
			interpolator = new OvershootInterpolator(1.5f);
		}
		int startDelay = reverseIndex(this.expanded, childCount, index);
		// Delays are 30 ms per step, then reshaped by the interpolator over 30 ms times the child
		// count. Closing 4 children, step 3 gives 90 ms; 90 / 120 = 0.75, which the accelerate
		// curve squares to 0.5625, giving 67 ms.
		long startOffset = (long) (30 * startDelay);
		float normalizedTime = 30 * childCount;
		startOffset = (long) (normalizedTime * interpolator
				.getInterpolation(startOffset / normalizedTime));
		Animation anim;
		// Closing spins the child once in 150 ms and then translates it for 150 ms after the spin
		// ends; opening runs only a 300 ms translate with overshoot.
		if (this.expanded) {
			duration = 150;
			AnimationSet set = new AnimationSet(false);
			set.setFillAfter(true);
			Animation rotate = new RotateAnimation(0, 360,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setStartOffset(startOffset);
			rotate.setDuration(duration);
			rotate.setInterpolator(new LinearInterpolator());
			rotate.setFillAfter(true);
			set.addAnimation(rotate);
			anim = new RotateTranslateAnimation(fromXDelta, fromYDelta, 360);
			anim.setStartOffset(startOffset + duration);
			anim.setDuration(duration);
			anim.setInterpolator(interpolator);
			anim.setFillAfter(true);
			set.addAnimation(anim);
			anim = set;
		} else {
			duration = 300;
			anim = new RotateTranslateAnimation(fromXDelta, fromYDelta, 0);
			anim.setStartOffset(startOffset);
			anim.setDuration(duration);
			anim.setInterpolator(interpolator);
			anim.setFillAfter(true);
		}
		// Flags the child with the largest delay step: the last index when opening, index 0 when
		// closing.
		boolean isLast = (reverseIndex(expanded, childCount, index) == childCount - 1);
		anim.setAnimationListener(new ArcLayoutAnimationListener(this, isLast));
		child.setAnimation(anim);
	}

	// Clears the children's animations, notifies the listener once the menu is closed and lays out again.
	void onAnimationsEnd() {
		int childCount = getChildCount();
		for (int index = 0; index < childCount; index++) {
			getChildAt(index).clearAnimation();
			// onClose fires once, in the last iteration, and only when the layout has just become
			// collapsed; with no children it never fires.
			if (index == childCount - 1 && !expanded && expandListener != null) {
				expandListener.onClose();
			}
		}
		requestLayout();
	}

	public final void setAngleRange(float startAngle, float endAngle) {
		if (this.startAngle == startAngle && this.endAngle == endAngle) {
			return;
		}
		this.startAngle = startAngle;
		this.endAngle = endAngle;
		requestLayout();
	}

	public final void setChildSize(int childSize) {
		if (this.childSize == childSize || childSize < 0) {
			return;
		}
		this.childSize = childSize;
		requestLayout();
	}

	public final void setExpandListener(OpenCloseListener listener) {
		expandListener = listener;
	}

	public final void toggle(boolean animate) {
		if (animate) {
			int index = 0;
			while (index < getChildCount()) {
				// onOpen fires before the first child animates, in either direction, but not
				// without children or without animation.
				if (index == 0 && expandListener != null) {
					expandListener.onOpen();
				}
				animateChild(getChildAt(index), index);
				index++;
			}
		}
		// The flip comes after animateChild has read the old state. Only the unanimated path asks
		// for layout here; for the animated path, onAnimationsEnd makes that request.
		expanded = !expanded;
		if (!animate) {
			requestLayout();
		}
		invalidate();
	}

	public final boolean isExpanded() {
		return expanded;
	}

	public final int getChildSize() {
		return childSize;
	}

	/**
	 * Sets expanded to true so that every child gets the closing-style animation (centre source,
	 * spin then translate), then sets it back to false without asking for layout.
	 */
	public final void expandWithoutAnimation() {
		expanded = true;
		int childCount = getChildCount();
		for (int index = 0; index < childCount; index++) {
			View child = getChildAt(index);
			animateChild(child, index);
		}
		expanded = !expanded;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;
		// Expanded children step by (end - start) / (count - 1) degrees and are shown; collapsed
		// ones all sit at the centre, hidden.
		int radius = expanded ? itemRadius : 0;

		final int childCount = getChildCount();
		float angleDelay = (endAngle - startAngle) / (childCount - 1);
		float angle = startAngle;

		for (int index = 0; index < childCount; index++) {
			final Rect bounds = computeChildBounds(centerX, centerY, radius,
					angle, childSize);
			angle += angleDelay;
			final View child = getChildAt(index);
			child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
			if (expanded) {
				getChildAt(index).setVisibility(View.VISIBLE);
			} else {
				getChildAt(index).setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float availableAngle = Math.abs(endAngle - startAngle);
		final int childCount = getChildCount();
		final int childSize = this.childSize;
		final int spacing = this.spacing;
		int radiusForSpacing = minRadius;
		if (childCount > 1) {
			// The radius makes the chord between neighbours equal childSize + spacing, since chord
			// = 2r·sin(step/2). With childSize 60, spacing 5 and 4 children over 90 degrees, that
			// is 32 / sin 15° ≈ 123, above the 100 minimum.
			int itemPlusSpacing = (childSize + spacing) / 2;
			float spacingAngle = availableAngle / ((childCount - 1));
			radiusForSpacing = (int) (itemPlusSpacing / Math
					.sin(Math.toRadians(spacingAngle / 2)));
			radiusForSpacing = Math.max(radiusForSpacing, minRadius);
		}
		itemRadius = radiusForSpacing;
		// The side is 3 radii plus child size, spacing and 3 paddings, used whatever the parent's
		// specs say; the example gives 369 + 60 + 5 + 30 = 464.
		final int diameter = itemRadius * 3 + this.childSize + spacing
				+ padding * 3;
		setMeasuredDimension(diameter, diameter);
		int size = getChildCount();
		int index = 0;
		while (index < size) {
			getChildAt(index).measure(
					View.MeasureSpec.makeMeasureSpec(this.childSize,
							View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(this.childSize,
							View.MeasureSpec.EXACTLY));
			index += 1;
		}
	}
}
