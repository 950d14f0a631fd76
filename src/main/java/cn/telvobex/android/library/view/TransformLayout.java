package cn.telvobex.android.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Remembers each child's bounds from layout and lays children out inside them, shrunk by insets.
 */
public class TransformLayout extends FrameLayout {

    public TransformLayout(Context context) {
        super(context);
    }

    private ArrayList<ChildBounds> childInfos = new ArrayList<ChildBounds>();
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public TransformLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children without recorded bounds wait for the next layout, which records them. Example:
     * bounds 0..300 wide with left inset 40 measure the child at exactly 260 and place it from 40
     * to 300.
     */
    private void layoutChildren() {
        int count = Math.min(getChildCount(), childInfos.size());
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ChildBounds info = childInfos.get(i);

            int parentW = info.width;
            int parentH = info.height;

            int childWspec = MeasureSpec.makeMeasureSpec(parentW - paddingLeft - paddingRight,
                    MeasureSpec.EXACTLY);
            int childHspec = MeasureSpec.makeMeasureSpec(parentH - paddingTop - paddingBottom,
                    MeasureSpec.EXACTLY);
            child.measure(childWspec, childHspec);
            child.layout(info.left + paddingLeft, info.top + paddingTop, info.right
                    - paddingRight, info.bottom - paddingBottom);
        }

        invalidate();
    }

    /**
     * Setting the left inset clears the other three, and relayout runs at once.
     */
    public final void setLeftInset(int inset) {
        paddingLeft = inset;
        paddingTop = 0;
        paddingRight = 0;
        paddingBottom = 0;

        layoutChildren();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size gives the children new bounds, so the next layout records them again.
        childInfos.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Bounds are recorded only when the child count or the size changes, so later relayouts
        // start from the recorded bounds, not from inset ones.
        if (getChildCount() != childInfos.size()) {
            childInfos.clear();
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                ChildBounds info = new ChildBounds(this, child.getLeft(), child.getTop(),
                        child.getRight(), child.getBottom(), child.getMeasuredWidth(),
                        child.getMeasuredHeight());
                childInfos.add(info);
            }
        }

        layoutChildren();
    }
}
