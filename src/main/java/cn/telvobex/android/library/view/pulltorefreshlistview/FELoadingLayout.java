/*
 * Builds the loading indicator that FEPullToRefreshListView's factory returns. The constructor
 * finds the layout's views, applies the LayoutSize attribute and picks a style by mode. For
 * PULL_FROM_END it loads the flip drawable and builds a 150 ms rotation and its reverse; for any
 * other mode it loads hand_catch_fe and leaves both animations null. Each protected override tests
 * flipAnimation: when it is null the override swaps hand drawables, otherwise it starts or clears
 * rotations on b.
 */
package cn.telvobex.android.library.view.pulltorefreshlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvobex.feoa.R;
import com.handmark.pulltorefresh.library.i;

public final class FELoadingLayout extends com.handmark.pulltorefresh.library.a.d
{
  /**
   * Filled lazily by getModeOrdinals and getSizeOrdinals and shared by all instances.
   */
  private static int[] modeOrdinals;
  private static int[] sizeOrdinals;
  private FrameLayout container;
  private View headerImage;
  private TextView headerText;
  private LinearLayout innerLayout;
  private Animation resetAnimation;
  private Animation flipAnimation;
  /**
   * Starts as LARGE; the constructor compares the requested size against this value before
   * overwriting it.
   */
  private LayoutSize size = LayoutSize.LARGE;

  public FELoadingLayout(Context context, com.handmark.pulltorefresh.library.d mode, i orientation, TypedArray attrs)
  {
    super(context, mode, orientation, attrs);
    this.container = ((FrameLayout)findViewById(R.id.fl_inner));
    this.headerImage = findViewById(R.id.pull_to_refresh_image);
    this.innerLayout = ((LinearLayout)findViewById(R.id.pull_to_refresh_inner));
    this.headerText = ((TextView)findViewById(R.id.pull_to_refresh_text));
    LayoutSize layoutSize = LayoutSize.LARGE;
    // Attribute index 19 is read only when present; a value that matches no LayoutSize yields
    // LARGE.
    if ((attrs != null) && (attrs.hasValue(19)))
      layoutSize = LayoutSize.mapIntToValue(attrs.getInteger(19, LayoutSize.LARGE.getValue()));
    // Case 1 is LARGE and case 2 is SMALL. Because size is still LARGE here, the LARGE branch
    // never rearranges views and only sets 20 sp text. SMALL moves the image to index 0 of
    // innerLayout, leaves innerLayout alone in the container and sets 14 sp text.
    switch (getSizeOrdinals()[layoutSize.ordinal()])
    {
    case 1:
      if (this.size == LayoutSize.SMALL)
      {
        this.container.removeAllViews();
        this.container.addView(this.headerImage);
        this.container.addView(this.innerLayout);
      }
      setHeaderTextSize(20.0F);
      break;
    case 2:
      if (this.size == LayoutSize.LARGE)
      {
        this.container.removeAllViews();
        this.innerLayout.addView(this.headerImage, 0);
        this.container.addView(this.innerLayout);
      }
      setHeaderTextSize(14.0F);
      break;
    default:
      break;
    }
    this.size = layoutSize;
    Drawable drawable;
    // Case 3 is PULL_FROM_END in the mode table; every other mode, including one left at 0, takes
    // the default branch.
    switch (getModeOrdinals()[mode.ordinal()])
    {
    case 3:
    {
      drawable = context.getResources().getDrawable(R.drawable.default_ptr_flip);
      int degrees;
      if (mode == com.handmark.pulltorefresh.library.d.PULL_FROM_START)
        degrees = -180;
      else
        degrees = 180;
      LinearInterpolator interpolator = new LinearInterpolator();
      // Rotates about the image centre over 150 ms. fillAfter keeps the end angle until the reset
      // runs.
      this.flipAnimation = new RotateAnimation(0.0F, degrees, Animation.RELATIVE_TO_SELF, 0.5F,
          Animation.RELATIVE_TO_SELF, 0.5F);
      this.flipAnimation.setInterpolator(interpolator);
      this.flipAnimation.setDuration(150L);
      this.flipAnimation.setFillAfter(true);
      this.resetAnimation = new RotateAnimation(degrees, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
          Animation.RELATIVE_TO_SELF, 0.5F);
      this.resetAnimation.setInterpolator(interpolator);
      this.resetAnimation.setDuration(150L);
      this.resetAnimation.setFillAfter(true);
      break;
    }
    default:
      drawable = context.getResources().getDrawable(R.drawable.hand_catch_fe);
      break;
    }
    b(drawable);
    k();
  }

  private void setHeaderTextSize(float textSize)
  {
    if (this.headerText != null)
      this.headerText.setTextSize(textSize);
  }

  private void setImageResource(int resId)
  {
    // Loads the drawable through the context's resources on every call and sets it on b.
    this.b.setImageDrawable(getContext().getResources().getDrawable(resId));
  }

  // maps each mode to the case number used by the switches in this class
  private static int[] getModeOrdinals()
  {
    int[] ordinals = modeOrdinals;
    if (ordinals == null)
    {
      ordinals = new int[com.handmark.pulltorefresh.library.d.values().length];
      // If a constant is missing from the library enum at run time, the NoSuchFieldError is
      // swallowed. That slot stays 0, matches no case and takes each switch's default.
      try
      {
        ordinals[com.handmark.pulltorefresh.library.d.BOTH.ordinal()] = 4;
      }
      catch (NoSuchFieldError error)
      {
      }
      try
      {
        ordinals[com.handmark.pulltorefresh.library.d.DISABLED.ordinal()] = 1;
      }
      catch (NoSuchFieldError error)
      {
      }
      try
      {
        ordinals[com.handmark.pulltorefresh.library.d.MANUAL_REFRESH_ONLY.ordinal()] = 5;
      }
      catch (NoSuchFieldError error)
      {
      }
      try
      {
        ordinals[com.handmark.pulltorefresh.library.d.PULL_FROM_END.ordinal()] = 3;
      }
      catch (NoSuchFieldError error)
      {
      }
      try
      {
        ordinals[com.handmark.pulltorefresh.library.d.PULL_FROM_START.ordinal()] = 2;
      }
      catch (NoSuchFieldError error)
      {
      }
      // Cached so later calls reuse the table; concurrent first calls each build identical
      // contents.
      modeOrdinals = ordinals;
    }
    return ordinals;
  }

  // maps each layout size to the case number used by the constructor's switch
  private static int[] getSizeOrdinals()
  {
    int[] ordinals = sizeOrdinals;
    if (ordinals == null)
    {
      ordinals = new int[LayoutSize.values().length];
      try
      {
        ordinals[LayoutSize.LARGE.ordinal()] = 1;
      }
      catch (NoSuchFieldError error)
      {
      }
      try
      {
        ordinals[LayoutSize.SMALL.ordinal()] = 2;
      }
      catch (NoSuchFieldError error)
      {
      }
      sizeOrdinals = ordinals;
    }
    return ordinals;
  }

  protected final void a()
  {
    // With animations, the reset starts only when the flip is the animation attached to b. Calling
    // this before any flip, or a second time, therefore does nothing.
    if (this.flipAnimation == null)
      setImageResource(R.drawable.hand_catch_fe);
    else if (this.flipAnimation == this.b.getAnimation())
      this.b.startAnimation(this.resetAnimation);
  }

  protected final void a(float scale)
  {
  }

  protected final void a(Drawable drawable)
  {
    if (drawable != null)
    {
      // Example: a 40x60 drawable gives a 60x60 square, a translation of (10, 0) to centre it,
      // then a rotation about (30, 30).
      int drawableHeight = drawable.getIntrinsicHeight();
      int drawableWidth = drawable.getIntrinsicWidth();
      ViewGroup.LayoutParams layoutParams = this.b.getLayoutParams();
      layoutParams.width = (layoutParams.height = Math.max(drawableHeight, drawableWidth));
      this.b.requestLayout();
      this.b.setScaleType(ImageView.ScaleType.MATRIX);
      Matrix matrix = new Matrix();
      matrix.postTranslate((layoutParams.width - drawableWidth) / 2.0F, (layoutParams.height - drawableHeight) / 2.0F);
      float degrees = 0.0F;
      // Case 2 is PULL_FROM_START, which rotates 270 degrees only when e is HORIZONTAL. Case 3 is
      // PULL_FROM_END, which rotates 90 when HORIZONTAL and 180 otherwise. All other modes stay at
      // 0.
      switch (getModeOrdinals()[this.d_3.ordinal()])
      {
      case 2:
        if (this.e == i.HORIZONTAL)
          degrees = 270.0F;
        break;
      case 3:
        degrees = this.e == i.HORIZONTAL ? 90.0F : 180.0F;
        break;
      default:
        break;
      }
      matrix.postRotate(degrees, layoutParams.width / 2.0F, layoutParams.height / 2.0F);
      this.b.setImageMatrix(matrix);
    }
  }

  protected final void b()
  {
    // Restores hand_catch_fe or stops any rotation, then hides b and shows c; d reverses this
    // visibility swap.
    if (this.flipAnimation == null)
      setImageResource(R.drawable.hand_catch_fe);
    else
      this.b.clearAnimation();
    this.b.setVisibility(View.INVISIBLE);
    this.c.setVisibility(View.VISIBLE);
  }

  protected final void c()
  {
    // Without animations the image becomes hand_unfettered_fe. With them the flip starts and,
    // through fillAfter, holds its end angle until a() starts the reset or b's animation is
    // cleared.
    if (this.flipAnimation == null)
      setImageResource(R.drawable.hand_unfettered_fe);
    else
      this.b.startAnimation(this.flipAnimation);
  }

  protected final void d()
  {
    if (this.flipAnimation == null)
      setImageResource(R.drawable.hand_catch_fe);
    else
      this.b.clearAnimation();
    this.c.setVisibility(View.GONE);
    this.b.setVisibility(View.VISIBLE);
    // Only a LARGE layout passes the current time to a(String), formatted by
    // DateUtils.formatDateTime with a fixed flag value.
    if (this.size == LayoutSize.LARGE)
      a(DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), 524305));
  }

  protected final int e()
  {
    // Returns the flip drawable's resource id whichever style the constructor chose.
    return R.drawable.default_ptr_flip;
  }
}
