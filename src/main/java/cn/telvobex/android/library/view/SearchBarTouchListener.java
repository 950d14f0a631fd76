package cn.telvobex.android.library.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 搜索条触碰监听器
 */
final class SearchBarTouchListener implements View.OnTouchListener {
    final SearchBar searchBar;

    SearchBarTouchListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        // On up, the images depend on whether the input holds text.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.searchBar.clearButton.setImageResource(2130837855);
            this.searchBar.iconView.setImageResource(2130837857);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (this.searchBar.searchInput.getText().length() > 0) {
                this.searchBar.clearButton.setImageResource(2130837853);
                this.searchBar.iconView.setImageResource(2130837856);
            } else {
                this.searchBar.clearButton.setImageResource(2130837854);
                this.searchBar.iconView.setImageResource(2130837856);
            }
            this.searchBar.hideKeyboard();
            ((InputMethodManager) this.searchBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(searchBar.searchInput.getWindowToken(), 0);
        }
        // Returns false so the touched view still gets its normal touch handling.
        return false;
    }
}
