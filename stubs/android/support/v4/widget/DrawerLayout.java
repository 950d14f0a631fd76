// Small working replacement for the support library's DrawerLayout, which support-v4 r7 lacks:
// the first child is the content and fills the layout, the second child is a drawer that slides in
// over it from the left edge. Only what the app calls: openDrawer, closeDrawer, isDrawerOpen; a tap
// on the content beside an open drawer closes it. No edge dragging, no animation.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DrawerLayout extends ViewGroup {

    /** Room left of the content beside a drawer as wide as the layout, in dp. */
    private static final int MIN_CONTENT_MARGIN = 64;

    private boolean drawerOpen;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Slides the drawer in. */
    public void openDrawer(View drawerView) {
        setDrawerOpen(true);
    }

    /** Slides the drawer out. */
    public void closeDrawer(View drawerView) {
        setDrawerOpen(false);
    }

    public boolean isDrawerOpen(View drawerView) {
        return drawerOpen && drawerView != null && drawerView == getDrawer();
    }

    private View getDrawer() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private void setDrawerOpen(boolean open) {
        drawerOpen = open;
        View drawer = getDrawer();
        if (drawer != null) {
            drawer.setVisibility(open ? VISIBLE : INVISIBLE);
        }
        requestLayout();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A drawer starts closed.
        if (child == getDrawer() && !drawerOpen) {
            child.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = width;
            if (i == 1) {
                int margin = (int) (MIN_CONTENT_MARGIN * getResources().getDisplayMetrics().density);
                int wanted = child.getLayoutParams().width;
                childWidth = wanted >= 0 ? Math.min(wanted, width - margin) : width - margin;
            }
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(childWidth, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = 0;
            if (i == 1 && !drawerOpen) {
                left = -child.getMeasuredWidth();
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View drawer = getDrawer();
        // With the drawer open, a touch on the content beside it is taken to close the drawer.
        return drawerOpen && drawer != null && event.getX() > drawer.getRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawerOpen && event.getAction() == MotionEvent.ACTION_UP) {
            closeDrawer(getDrawer());
        }
        return drawerOpen;
    }
}
