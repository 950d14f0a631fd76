/*
 * Wraps an ArcLayout and a centre toggle image, inflated from one layout resource, into a menu
 * widget. Items added through addItem go into the arc layout, with their click listener wrapped.
 * Attributes from the ArcLayout styleable are passed on to the arc layout after inflation. Static
 * helpers build the toggle button's rotation and an item's fade-out.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telvobex.fework.R;

public class ArcMenu extends RelativeLayout {

	/**
	 * Quarter-turn-style tilt of 45 degrees over 100 ms: false rotates 0 to 45, true rotates back
	 * from 45 to 0; fill-after keeps the end angle.
	 */
	static Animation createRotateAnimation(boolean expanded) {
		float from = expanded ? 45 : 0;
		float to = expanded ? 0 : 45;
		Animation animation = new RotateAnimation(from, to,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setStartOffset(0);
		animation.setDuration(100L);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setFillAfter(true);
		return animation;
	}

	// Scales the item up (grow) or down while fading it out.
	static Animation createItemDisappearAnimation(View view, boolean grow,
			long duration) {
		// The set shares one duration and decelerate curve. It scales about the item's centre to
		// 2x or to 0 while fading to transparent, and is attached with setAnimation rather than
		// started.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(1.0f, grow ? 2.0f : 0.0f, 1.0f,
				grow ? 2.0f : 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
		set.setDuration(duration);
		set.setInterpolator(new DecelerateInterpolator());
		set.setFillAfter(true);
		view.setAnimation(set);
		return set;
	}

	ArcLayout arcLayout;
	private ViewGroup menuContainer;
	ImageView toggleButton;

	public ArcMenu(Context context) {
		super(context);
		initView(context);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.ArcLayout, 0, 0);
			// Same attribute indices as ArcLayout. The defaults 270 and 360 and the arc layout's
			// current child size mean absent attributes leave the layout as it is.
			float startAngle = a.getFloat(0, 270);
			float endAngle = a.getFloat(1, 360);
			arcLayout.setAngleRange(startAngle, endAngle);
			int itemSize = a.getDimensionPixelSize(2,
					arcLayout.getChildSize());
			arcLayout.setChildSize(itemSize);
			a.recycle();
		}
	}

	private void initView(Context context) {
		((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.arc_menu, this);
		// The inflated layout must supply views with ids container, menulayout and button of these
		// types, or the casts or the calls below fail.
		arcLayout = (ArcLayout) findViewById(R.id.container);
		menuContainer = (ViewGroup) findViewById(R.id.menulayout);
		menuContainer.setClickable(true);
		menuContainer.setOnTouchListener(new ArcMenuTouchListener(this));
		toggleButton = (ImageView) findViewById(R.id.button);
	}

	// Clears the items' animations and toggles the arc layout without animation.
	void resetItems() {
		int childCount = arcLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			arcLayout.getChildAt(i).clearAnimation();
		}
		// Without animation, toggle flips the expanded state and asks for layout at once.
		arcLayout.toggle(false);
	}

	/**
	 * Builds the arc animations without requesting layout and rotates the toggle button back from
	 * 45 to 0 degrees.
	 */
	public final void expand() {
		arcLayout.expandWithoutAnimation();
		toggleButton.startAnimation(createRotateAnimation(true));
	}

	public final void setCenterImage(Drawable drawable) {
		toggleButton.setImageDrawable(drawable);
	}

	public final void addItem(View view, OnClickListener listener) {
		arcLayout.addView(view);
		// The caller's listener is wrapped together with this menu rather than set directly.
		view.setOnClickListener(new ArcMenuClickListener(this, listener));
	}

	public final void setExpandListener(OpenCloseListener listener) {
		arcLayout.setExpandListener(listener);
	}

	public final void setMenuBackground(Drawable drawable) {
		menuContainer.setBackgroundDrawable(drawable);
	}
}
