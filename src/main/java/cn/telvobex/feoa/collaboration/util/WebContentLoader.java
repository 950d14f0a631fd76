/*
 * Touch listener that, once bind attaches it to the web view, toggles the scroll view's intercept
 * flag around multi-finger gestures.
 */
package cn.telvobex.feoa.collaboration.util;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

/**
 * 放在ScrollView中的正文WebView: 双指缩放时不让外层ScrollView截获触摸, 使网页内容可以缩放
 */
public final class WebContentLoader implements View.OnTouchListener {

    private final ScrollView scrollView;
    private final WebView webView;

    public WebContentLoader(ScrollView scrollView, WebView webView) {
        this.scrollView = scrollView;
        this.webView = webView;
    }

    public void bind() {
        webView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (scrollView != null) {
            // The masked action ignores the pointer index, so only the final up or a cancel hands
            // scrolling back to the scroll view.
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            } else if (event.getPointerCount() > 1) {
                // Stays set for the rest of the gesture, even after one finger lifts, until up or
                // cancel.
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        // 事件仍交给WebView处理
        return false;
    }
}
