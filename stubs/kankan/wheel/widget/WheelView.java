// Replacement for the wheel widget library's WheelView: not the original; written from the app's calls.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Vertical picker showing five rows of its adapter with the current item in the middle. Dragging
 * moves the current item one row at a time; every change is reported to the changing listeners.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint linePaint = new Paint();
    private WheelViewAdapter adapter;
    private View rowView;
    private int currentItem;
    private boolean cyclic;
    private float lastY;
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFBBBBBB);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        rowView = null;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. */
    public void setCurrentItem(int index) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        offset = 0;
        moveTo(index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void moveTo(int index) {
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    /** The index delta rows away from the current one, or -1 when there is none. */
    private int indexAt(int delta) {
        int count = itemCount();
        int index = currentItem + delta;
        if (count == 0) {
            return -1;
        }
        if (index < 0 || index >= count) {
            return cyclic ? ((index % count) + count) % count : -1;
        }
        return index;
    }

    private int itemHeight() {
        int min = (int) (36 * getResources().getDisplayMetrics().density);
        if (itemCount() == 0) {
            return min;
        }
        View view = rowFor(0);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(min, view.getMeasuredHeight());
    }

    private View rowFor(int index) {
        rowView = adapter.getItem(index, rowView, null);
        if (rowView.getLayoutParams() == null) {
            rowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return rowView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = (int) (60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(minWidth, widthMeasureSpec), resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        int width = getWidth();
        float centerTop = (getHeight() - itemHeight) / 2.0F;
        for (int delta = -VISIBLE_ITEMS / 2 - 1; delta <= VISIBLE_ITEMS / 2 + 1; delta++) {
            int index = indexAt(delta);
            if (index < 0) {
                continue;
            }
            View view = rowFor(index);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, centerTop + delta * itemHeight + offset);
            view.draw(canvas);
            canvas.restore();
        }
        // Only two divider lines mark the centre row here. The library's WheelView also draws top
        // and bottom shadow gradients and a centre highlight drawable.
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            offset += event.getY() - lastY;
            lastY = event.getY();
            int itemHeight = itemHeight();
            while (offset > itemHeight / 2.0F && indexAt(-1) >= 0) {
                offset -= itemHeight;
                moveTo(indexAt(-1));
            }
            while (offset < -itemHeight / 2.0F && indexAt(1) >= 0) {
                offset += itemHeight;
                moveTo(indexAt(1));
            }
            offset = Math.max(-itemHeight / 2.0F, Math.min(itemHeight / 2.0F, offset));
            invalidate();
            break;
        // A release or cancel drops any partial drag at once and snaps back to the current row.
        // The library's WheelView instead flings on a fast release and animates back to the
        // nearest row.
        default:
            offset = 0;
            invalidate();
            break;
        }
        return true;
    }
}
