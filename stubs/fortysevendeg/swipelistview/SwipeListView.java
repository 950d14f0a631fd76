// Replacement for the swipe list library's SwipeListView: not the original; written from the app's calls.
package fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

/**
 * ListView whose rows can be swiped left to open them, uncovering what lies behind the row.
 * An open row is shifted left by its width minus the swipe offset. A tap on a row goes to the
 * swipe listener (when one is set) instead of the item click listener.
 */
public class SwipeListView extends ListView {
    private final Set<Integer> opened = new HashSet<Integer>();
    private final int touchSlop;
    private a_2 listener;
    private int swipeMode = 1;
    private float swipeOffset;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;
    private boolean moved;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(a_2 listener) {
        this.listener = listener;
    }

    /** 0 turns swiping off; any other value allows it. */
    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    /** Width of a row that stays visible when the row is open. */
    public void setSwipeOffset(float swipeOffset) {
        this.swipeOffset = swipeOffset;
    }

    /** Re-applies the offset to the rows on screen. */
    public void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            place(getChildAt(i), getFirstVisiblePosition() + i);
        }
    }

    /** Forgets a swipe in progress. */
    public void resetScrolling() {
        swiping = false;
        downPosition = INVALID_POSITION;
    }

    public void closeOpenedItems() {
        opened.clear();
        applyOffset();
    }

    /** Closes all open rows. */
    public void e() {
        closeOpenedItems();
    }

    /** Closes the row at position. */
    public void c(int position) {
        opened.remove(position);
        applyOffset();
    }

    /** Dismisses the row at position: the swipe listener is told to remove it. */
    public void b(int position) {
        opened.remove(position);
        applyOffset();
        if (listener != null) {
            listener.a(new int[] {position});
        }
    }

    /** The row at position was tapped; passed on to the swipe listener. */
    public void a(int position) {
        if (listener != null) {
            listener.a(position);
        }
    }

    /** The checked state of the row at position changed. */
    protected void a(int position, boolean checked) {
    }

    @Override
    public void setItemChecked(int position, boolean value) {
        super.setItemChecked(position, value);
        a(position, value);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (listener == null) {
            return super.performItemClick(view, position, id);
        }
        a(position);
        return true;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        applyOffset();
    }

    private float openDistance() {
        return Math.max(0, getWidth() - swipeOffset);
    }

    private void place(View row, int position) {
        row.setTranslationX(opened.contains(position) ? -openDistance() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            swiping = false;
            moved = false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (downPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        View row = getChildAt(downPosition - getFirstVisiblePosition());
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            float dx = event.getX() - downX;
            moved |= Math.abs(dx) > touchSlop || Math.abs(event.getY() - downY) > touchSlop;
            if (swipeMode != 0 && !swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                swiping = true;
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            if (swiping && row != null) {
                float start = opened.contains(downPosition) ? -openDistance() : 0;
                row.setTranslationX(Math.max(-openDistance(), Math.min(0, start + dx)));
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (swiping) {
                swiping = false;
                if (row != null && -row.getTranslationX() > openDistance() / 2) {
                    opened.add(downPosition);
                } else {
                    opened.remove(downPosition);
                }
                if (row != null) {
                    place(row, downPosition);
                }
                downPosition = INVALID_POSITION;
                return true;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved && row != null) {
                // A tap on a row is an item click, as a list view's (also on rows holding buttons).
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                int position = downPosition;
                downPosition = INVALID_POSITION;
                performItemClick(row, position, getItemIdAtPosition(position));
                return true;
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }
}
