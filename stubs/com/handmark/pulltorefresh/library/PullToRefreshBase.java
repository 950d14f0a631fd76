// Replacement for the pull-to-refresh library's base view: not the original; written from the app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * Wraps a scrollable view T. A loading layout sits just above it and another just below; pulling
 * past an end of T scrolls this view to reveal the matching layout, and releasing it far enough
 * starts a refresh and calls the registered g listener (a for the start, b for the end).
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** The pull modes under their readable names; the values are the d constants. */
    public interface Mode {
        d DISABLED = d.DISABLED;
        d PULL_FROM_START = d.PULL_FROM_START;
        d PULL_FROM_END = d.PULL_FROM_END;
        d BOTH = d.BOTH;
        d MANUAL_REFRESH_ONLY = d.MANUAL_REFRESH_ONLY;
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** Readable form of g: a calls onPullDownToRefresh, b calls onPullUpToRefresh. */
    public interface OnRefreshListener2<V extends View> extends g<V> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

        @Override
        default void a(PullToRefreshBase<V> refreshView) {
            onPullDownToRefresh(refreshView);
        }

        @Override
        default void b(PullToRefreshBase<V> refreshView) {
            onPullUpToRefresh(refreshView);
        }
    }

    private static final float FRICTION = 2.0F;

    private final T refreshableView;
    private final FrameLayout wrapper;
    private final com.handmark.pulltorefresh.library.a.d header;
    private final com.handmark.pulltorefresh.library.a.d footer;
    private final int touchSlop;
    private d mode = d.PULL_FROM_START;
    private State state = State.RESET;
    private boolean fromStart = true;
    private boolean dragging;
    private float downY;
    private g<T> listener;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(wrapper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        header = a(context, d.PULL_FROM_START, null);
        footer = a(context, d.PULL_FROM_END, null);
        addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(footer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setVisibility(View.VISIBLE);
        footer.setVisibility(View.VISIBLE);
    }

    public PullToRefreshBase(Context context, d mode, c_2 animationStyle) {
        this(context, (AttributeSet) null);
        a(mode);
    }

    /** Creates the wrapped view; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Creates the loading layout for one end (mode is PULL_FROM_START or PULL_FROM_END). */
    protected com.handmark.pulltorefresh.library.a.d a(Context context, d mode, TypedArray attrs) {
        return new com.handmark.pulltorefresh.library.a.d(context, mode, i.VERTICAL, attrs);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Same as getRefreshableView. */
    public final T s() {
        return refreshableView;
    }

    public final void setMode(d mode) {
        a(mode);
    }

    /** Sets which ends may be pulled; null is ignored. */
    public final void a(d mode) {
        if (mode != null) {
            this.mode = mode;
        }
    }

    /** The current mode. */
    public final d r() {
        return mode;
    }

    public final State getState() {
        return state;
    }

    public final void setOnRefreshListener(g<T> listener) {
        this.listener = listener;
    }

    /** Same as setOnRefreshListener. */
    public final void a(g<T> listener) {
        this.listener = listener;
    }

    /** Starts a refresh from the start (from the end when the mode is PULL_FROM_END) and calls the listener. */
    public final void setRefreshing() {
        if (state != State.REFRESHING) {
            fromStart = mode != d.PULL_FROM_END;
            startRefresh();
        }
    }

    /** Ends a refresh or pull and scrolls back. */
    public final void onRefreshComplete() {
        if (state != State.RESET) {
            setState(State.RESET);
        }
    }

    /** Same as onRefreshComplete. */
    public final void y() {
        onRefreshComplete();
    }

    /** Returns to rest without calling any listener; same effect as onRefreshComplete. */
    public final void j() {
        onRefreshComplete();
    }

    /**
     * Puts the empty view over the refreshable view and hands it to the list, through
     * setEmptyViewInternal when the list redirects its own setEmptyView here.
     */
    public void setEmptyView(View emptyView) {
        if (emptyView != null && emptyView.getParent() != wrapper) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            wrapper.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (refreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(emptyView);
        } else if (refreshableView instanceof AdapterView) {
            ((AdapterView<?>) refreshableView).setEmptyView(emptyView);
        }
    }

    /** Short bounce of the loading layout when a fling runs past an end of the refreshable view. */
    void bounce(int deltaY) {
        if (state != State.RESET || deltaY == 0 || getScrollY() != 0) {
            return;
        }
        boolean start = deltaY < 0;
        if (start ? !mode.allowsStart() : !mode.allowsEnd()) {
            return;
        }
        int size = start ? header.getHeight() : footer.getHeight();
        scrollTo(0, Math.max(-size, Math.min(size, deltaY)));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == State.RESET) {
                    scrollTo(0, 0);
                }
            }
        }, 150L);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        header.layout(0, -header.getMeasuredHeight(), width, 0);
        footer.layout(0, height, width, height + footer.getMeasuredHeight());
        if (state == State.REFRESHING) {
            scrollTo(0, refreshScroll());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullAllowed()) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            checkDragStart(event.getY());
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        default:
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullAllowed()) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            dragging = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            checkDragStart(event.getY());
            if (dragging) {
                pull(event.getY() - downY);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                dragging = false;
                if (state == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    setState(State.RESET);
                }
            }
            return true;
        default:
            return true;
        }
    }

    private boolean pullAllowed() {
        return state != State.REFRESHING && (mode.allowsStart() || mode.allowsEnd());
    }

    private void checkDragStart(float y) {
        if (dragging) {
            return;
        }
        float dy = y - downY;
        if (dy > touchSlop && mode.allowsStart() && !refreshableView.canScrollVertically(-1)) {
            fromStart = true;
        } else if (dy < -touchSlop && mode.allowsEnd() && !refreshableView.canScrollVertically(1)) {
            fromStart = false;
        } else {
            return;
        }
        dragging = true;
        downY = y;
    }

    private void pull(float dy) {
        com.handmark.pulltorefresh.library.a.d layout = fromStart ? header : footer;
        int scroll = Math.round(-dy / FRICTION);
        scroll = fromStart ? Math.min(0, scroll) : Math.max(0, scroll);
        scrollTo(0, scroll);
        int size = layout.getHeight();
        int distance = Math.abs(scroll);
        layout.showPull(size == 0 ? 0F : distance / (float) size);
        State next = size > 0 && distance >= size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        if (next != state) {
            setState(next);
        }
    }

    private int refreshScroll() {
        return fromStart ? -header.getHeight() : footer.getHeight();
    }

    private void startRefresh() {
        setState(State.REFRESHING);
        if (listener != null) {
            if (fromStart) {
                listener.a(this);
            } else {
                listener.b(this);
            }
        }
    }

    private void setState(State newState) {
        state = newState;
        com.handmark.pulltorefresh.library.a.d layout = fromStart ? header : footer;
        switch (newState) {
        case PULL_TO_REFRESH:
            layout.showPullToRefresh();
            break;
        case RELEASE_TO_REFRESH:
            layout.showReleaseToRefresh();
            break;
        case REFRESHING:
            layout.showRefreshing();
            scrollTo(0, refreshScroll());
            break;
        default:
            header.k();
            footer.k();
            scrollTo(0, 0);
            break;
        }
    }
}
