/*
 * Popup window that wraps a content view between a top and a bottom arrow image and shows it above
 * or below an anchor view with scale animations. The constructor builds the layout and reads the
 * screen size. showAtAnchor measures the content, picks the side with more room, limits the
 * height, places the window, moves the visible arrow under the anchor's centre and builds both
 * animations, redoing this only while needsMeasure is set. dismiss plays the hide animation and
 * posts DismissRunnable to close the window after hideDuration; dismissing blocks showing during a
 * close, and animating blocks closing during an opening.
 */
package cn.telvobex.android.library.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.telvobex.feoa.R;

public final class TipPopupWindow extends PopupWindow {
    /**
     * Ids given to the arrow images so showAtAnchor can find them again with findViewById.
     */
    private static int ARROW_TOP_ID = 1;
    private static int ARROW_BOTTOM_ID = 2;

    private ScaleAnimation hideAnimation;
    private ScaleAnimation showAnimation;
    private int contentHeight;
    private int contentWidth;
    /**
     * True for every width except -2. When true, the window width rather than the measured content
     * width is used to check the right screen edge.
     */
    private boolean fixedWidth;
    private int screenHeight;
    private int screenWidth;
    private boolean showAbove;
    private int xOffset;
    private int yOffset;
    private boolean needsMeasure;
    /**
     * Reused buffers for the anchor's screen position and bounds, refilled on each measuring show.
     */
    private int[] anchorLocation = new int[2];
    private Rect anchorRect = new Rect();
    /**
     * Durations in milliseconds. hideDuration is also the delay before DismissRunnable closes the
     * window, so the animation and the close end together.
     */
    private int showDuration = 500;
    private int hideDuration = 250;
    Handler handler;

    private Runnable dismissRunnable = new DismissRunnable(this);
    /**
     * dismissing is true from an animated dismiss until DismissRunnable runs, and it blocks
     * showAtLocation. animating covers the show animation, and it blocks an animated dismiss.
     */
    boolean dismissing;
    boolean animating;
    /**
     * shown is set after a show and cleared by an animated dismiss, so a second dismiss call does
     * nothing. forceDismiss makes dismiss close at once.
     */
    private boolean shown;
    private boolean forceDismiss;

    public TipPopupWindow(View contentView) {
        // Width -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes to its content.
        this(contentView, -2);
    }

    public TipPopupWindow(View contentView, int width) {
        super(contentView.getContext());
        Context context = contentView.getContext();
        android.view.ViewGroup.LayoutParams params =
                new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        // The content view gets the bubble background and 5-pixel padding, while the arrows sit
        // outside it in the vertical layout.
        contentView.setFadingEdgeLength(0);
        contentView.setBackgroundResource(R.drawable.pop_bg);
        contentView.setPadding(5, 5, 5, 5);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView topArrow = new ImageView(context);
        topArrow.setId(ARROW_TOP_ID);
        topArrow.setBackgroundResource(R.drawable.pop_arrow_top);
        ImageView bottomArrow = new ImageView(context);
        bottomArrow.setId(ARROW_BOTTOM_ID);
        bottomArrow.setBackgroundResource(R.drawable.pop_arrow_bottom);

        layout.addView(topArrow, params);
        // The content keeps the requested width inside the layout, while the arrows wrap their
        // images.
        layout.addView(contentView, new android.view.ViewGroup.LayoutParams(width, -2));
        layout.addView(bottomArrow, params);

        this.setContentView(layout);
        // A background drawable is set so that the outside touches enabled on the next line take
        // effect.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setInteractive(true);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) contentView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;

        // Measures the new layout before the width is set; showAtAnchor measures again.
        this.measureContent();
        this.getContentView().setFocusableInTouchMode(true);
        // Focusable in touch mode so the content view can receive key events for BackKeyListener.
        this.getContentView().setOnKeyListener(new BackKeyListener(this));
        this.fixedWidth = width > 0;
        // -1 (MATCH_PARENT) takes the full screen width, and -2 keeps wrap content. Any other
        // value gets 10 pixels added, capped at the screen width, so 300 becomes 310 on a
        // 1080-pixel screen.
        switch (width) {
            case -1:
                this.setWidth(this.screenWidth);
                this.fixedWidth = true;
                break;
            case -2:
                this.setWidth(width);
                break;
            default:
                if (width + 10 <= this.screenWidth) {
                    this.setWidth(width + 10);
                } else {
                    this.setWidth(this.screenWidth);
                }

                this.fixedWidth = true;
        }

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.needsMeasure = true;
        // Handler bound to the thread that builds the window, used to post DismissRunnable.
        this.handler = new Handler();
    }

    /**
     * Measures the whole layout with UNSPECIFIED specs (mode 0), so the sizes are the content's
     * natural size and are not limited by the screen.
     */
    private void measureContent() {
        View contentView = this.getContentView();
        int[] measures = new int[2];
        int skipSpecification = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
        contentView.measure(skipSpecification, skipSpecification);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();

        measures[0] = width;
        measures[1] = height;

        this.contentWidth = measures[0];
        this.contentHeight = measures[1];
    }

    /**
     * Makes the next showAtAnchor measure and place the popup again.
     */
    public final void markMeasureDirty() {
        this.needsMeasure = true;
    }

    public final void showAtAnchor(View anchorView) {
        // A call made while the popup is already showing is ignored.
        if (!this.isShowing()) {
            if (this.needsMeasure) {
                this.update();
                this.getContentView().invalidate();
                this.measureContent();
                anchorView.getLocationOnScreen(this.anchorLocation);
                int anchorWidth = anchorView.getMeasuredWidth();
                int anchorHeight = anchorView.getMeasuredHeight();
                this.anchorRect.set(this.anchorLocation[0],
                        this.anchorLocation[1],
                        this.anchorLocation[0] + anchorWidth,
                        this.anchorLocation[1] + anchorHeight);
                // Picks the side with more room. On a 1920-pixel screen, an anchor from 1500 to
                // 1600 leaves 1500 above against 320 below, so the popup shows above.
                int topHeight = this.anchorRect.top;
                int bottomHeight = this.screenHeight - this.anchorRect.bottom;
                this.showAbove = topHeight > bottomHeight;
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // 如果是定位到上面
                if (this.showAbove) {
                    //防止弹窗超出屏幕
                    if (this.anchorRect.top < this.contentHeight) {
                        // Leaves 100 pixels below the top of the screen: an anchor at 400 with
                        // 600-pixel content gets height 300.
                        this.setHeight(this.anchorRect.top - 100);
                    } else {
                        this.setHeight(this.contentHeight);
                    }
                    // 如果是定位到下面
                } else if (this.screenHeight - this.anchorRect.bottom < this.contentHeight) {
                    // 防止弹窗超出屏幕
                    this.setHeight(this.screenHeight - Math.abs(this.anchorRect.bottom));
                }

                // Above, the window's top is the anchor's top minus the height just chosen, so it
                // ends at the anchor; below, it starts at the anchor's bottom.
                this.yOffset = this.showAbove ? this.anchorRect.top - this.getHeight() : this.anchorRect.bottom;
                // Centres the content on the anchor: anchor centre 540 and content width 200 give
                // x 440. Near the left edge this can go negative.
                this.xOffset = this.anchorRect.centerX() - this.contentWidth / 2;
                View contentView = this.getContentView();
                // The arrow next to the anchor: the bottom one when showing above, the top one
                // otherwise.
                View tempView = contentView.findViewById(this.showAbove ? ARROW_BOTTOM_ID : ARROW_TOP_ID);
                // 下面的三角形
                View bottomShadowView = contentView.findViewById(ARROW_BOTTOM_ID);
                // 上面的三角形
                View topShadowView = contentView.findViewById(ARROW_TOP_ID);
                if (this.showAbove) {
                    bottomShadowView.setVisibility(View.VISIBLE);
                    topShadowView.setVisibility(View.INVISIBLE);
                } else {
                    bottomShadowView.setVisibility(View.INVISIBLE);
                    topShadowView.setVisibility(View.VISIBLE);
                }
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tempView
                        .getLayoutParams();
                int centerX = this.anchorRect.centerX();
                int imgViewWidth = tempView.getMeasuredWidth();
                // left is the screen x at which the arrow is centred under the anchor. The margin
                // turns it into a position within the window by subtracting xOffset.
                int left = centerX - imgViewWidth / 2;
                if (this.xOffset > 0) {
                    int screen = this.screenWidth;
                    int offset = this.xOffset;
                    int popupWidth = this.fixedWidth ? this.getWidth() : this.contentWidth;
                    // A negative rightDiff means the window would pass the right screen edge, and
                    // the margin grows by that amount. Screen 1080, x 950 and width 200 give -70.
                    int rightDiff = screen - (offset + popupWidth);
                    if (rightDiff < 0) {
                        p.leftMargin = left - this.xOffset - rightDiff;
                    } else {
                        p.leftMargin = left - this.xOffset;
                    }
                } else {
                    // With xOffset 0 or negative, the margin is the arrow's screen position
                    // itself.
                    p.leftMargin = left;
                }

                // The pivot x is the anchor's share of the screen width, so a centre of 270 on a
                // 1080-pixel screen gives 0.25. The pivot y is 1 (bottom) when showing above and 0
                // (top) below, so the popup grows from the arrow side.
                float widthRatio = (float) this.anchorRect.centerX() / ((float) this.screenWidth);
                float arrowOffset = this.showAbove ? 1f : 0f;
                this.showAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                        ScaleAnimation.RELATIVE_TO_PARENT, widthRatio, ScaleAnimation.RELATIVE_TO_PARENT, arrowOffset);
                this.showAnimation.setDuration(this.showDuration);

                this.hideAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                        ScaleAnimation.RELATIVE_TO_PARENT, widthRatio, ScaleAnimation.RELATIVE_TO_PARENT, arrowOffset);
                this.hideAnimation.setDuration(this.hideDuration);
                // Only the show animation reports to PopupAnimationListener, so animating covers
                // opening only.
                this.showAnimation.setAnimationListener(new PopupAnimationListener(this));

                this.needsMeasure = false;
            }

            // The window appears only when the anchor's centre lies within the screen width;
            // otherwise nothing is shown and shown stays unchanged.
            if (this.anchorRect.centerX() <= this.screenWidth
                    && this.anchorRect.centerX() >= 0) {
                this.showAtLocation(anchorView, 0, this.xOffset, this.yOffset);
                this.shown = true;
            }
        }
    }

    /**
     * Sets focusable and touchable together; the constructor turns both on.
     */
    public final void setInteractive(boolean interactive) {
        this.setFocusable(interactive);
        this.setTouchable(interactive);
    }

    /**
     * Closes without animation, bypassing the overridden dismiss; DismissRunnable calls it after
     * the hide animation.
     */
    public final void dismissNow() {
        super.dismiss();
    }

    /**
     * After this call every dismiss closes at once, since nothing here clears the flag.
     */
    public final void skipAnimationOnDismiss() {
        this.forceDismiss = true;
    }

    @Override
    public final void dismiss() {
        if (this.forceDismiss) {
            super.dismiss();
        } else if (this.shown && !this.animating && this.isShowing()) {
            this.dismissing = true;
            this.getContentView().startAnimation(this.hideAnimation);
            // The window actually closes after hideDuration, when DismissRunnable runs.
            this.handler.postDelayed(this.dismissRunnable, (long) this.hideDuration);
            this.shown = false;
        }
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        // While a close is pending, the show is refused, so the window cannot reopen before
        // DismissRunnable finishes.
        if (!this.dismissing) {
            this.getContentView().startAnimation(this.showAnimation);
            super.showAtLocation(parent, gravity, x, y);
        }
    }
}
