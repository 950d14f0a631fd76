/*
 * Turns rocker movement into WebView scrolling on the detail screen.
 */
package cn.telvobex.feoa.report;

import cn.telvobex.android.library.view.RockerMoveListener;

final class ReportDetailScroller implements RockerMoveListener {
    ReportDetailScroller(ReportDetailActivity activity) {
        this.activity = activity;
    }

    public final void onMove(double dx, double dy) {
        // Deltas are negated and truncated toward zero: a move of (3.7, -2.2) scrolls by (-3, 2).
        this.activity.webView.scrollBy(-(int)dx, -(int)dy);
    }

    private final ReportDetailActivity activity;
}
