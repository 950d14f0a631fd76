// Replacement for the pull-to-refresh library's over-scroll helper: not the original; written from the app's calls.
package com.handmark.pulltorefresh.library;

/** Called from a refreshable view's overScrollBy. */
public final class OverscrollHelper {
    private OverscrollHelper() {
    }

    /** A fling (not a touch drag) that runs past an end gives the wrapper a short bounce. */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
        if (!isTouchEvent) {
            view.bounce(deltaY);
        }
    }
}
