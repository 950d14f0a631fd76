/*
 * FrameLayout that pans its first child in both axes. Interception takes over a gesture once the
 * finger moves past the touch slop. onTouchEvent then tracks a virtual scroll position that may
 * run past the content: it scrolls to the clamped part and shifts the child's layout by half the
 * overshoot. On release, it animates the child toward the bounds recorded when overshoot began,
 * with a ScrollAnimationListener attached.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 可上下左右拖动的滚动视图，只放一个内容视图，内容可比视图大。
 * 拖过边界时内容按一半距离跟随，松手后以动画弹回。
 */
public class OmnidirectionalScrollView extends FrameLayout {
    /** 越界拖动时移动的内容视图 */
    View overlayView;
    /** 弹回动画结束后内容所在的位置 */
    final Rect overlayBounds = new Rect();
    /**
     * The platform's minimum move, in pixels, before a gesture counts as a drag.
     */
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;
    /**
     * Unclamped scroll position that follows the finger; it differs from getScrollX and getScrollY
     * by the overshoot.
     */
    private float virtualX;
    private float virtualY;

    public OmnidirectionalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed,
            int heightSpec, int heightUsed) {
        // 内容不受本视图大小限制
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Each dimension is measured as UNSPECIFIED, so the child can size to its content; the
        // spec size carries only the margin sum.
        child.measure(MeasureSpec.makeMeasureSpec(lp.leftMargin + lp.rightMargin,
                MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(lp.topMargin
                + lp.bottomMargin, MeasureSpec.UNSPECIFIED));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                // Down clears dragging, so taps still reach the children; only a later move past
                // the slop intercepts.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY are not updated on move here, so the distance is measured from
                // the down point.
                if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startDrag(MotionEvent ev) {
        lastX = ev.getX();
        lastY = ev.getY();
        virtualX = getScrollX();
        virtualY = getScrollY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no child there is nothing to pan, so the event is declined.
        if (getChildCount() == 0) {
            return false;
        }
        View child = getChildAt(0);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                // 手指位置对应的滚动位置可超出范围，超出部分按一半移动内容
                virtualX += lastX - ev.getX();
                virtualY += lastY - ev.getY();
                lastX = ev.getX();
                lastY = ev.getY();
                // Clamps to the range 0 to max(0, child size minus view size). For example, a
                // child 800 wide in a 500 view with virtualX 350 scrolls to 300.
                int scrollX = (int) Math.max(0, Math.min(Math.max(0, child.getWidth() - getWidth()), virtualX));
                int scrollY = (int) Math.max(0, Math.min(Math.max(0, child.getHeight() - getHeight()), virtualY));
                scrollTo(scrollX, scrollY);
                // Half the overshoot moves the child: 50 px past the edge gives overX 25, laid out
                // 25 px left of its recorded spot. Integer division truncates, so 1 px of
                // overshoot gives 0.
                int overX = (int) (virtualX - scrollX) / 2;
                int overY = (int) (virtualY - scrollY) / 2;
                // Bounds are captured only while overlayBounds is empty, which fixes the home
                // position used for the pull and the spring-back.
                if (overlayBounds.isEmpty() && (overX != 0 || overY != 0)) {
                    overlayView = child;
                    overlayBounds.set(child.getLeft(), child.getTop(), child.getRight(),
                            child.getBottom());
                }
                if (!overlayBounds.isEmpty()) {
                    overlayView.layout(overlayBounds.left - overX, overlayBounds.top - overY,
                            overlayBounds.right - overX, overlayBounds.bottom - overY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (!overlayBounds.isEmpty()) {
                    // The animation runs from 0 to the distance back to the recorded bounds; the
                    // child's layout itself keeps the shifted position.
                    TranslateAnimation animation = new TranslateAnimation(0,
                            overlayBounds.left - overlayView.getLeft(), 0,
                            overlayBounds.top - overlayView.getTop());
                    animation.setDuration(300);
                    animation.setAnimationListener(new ScrollAnimationListener(this));
                    overlayView.startAnimation(animation);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
