/*
 * Touch listener that shows pressed images on the clear button and the icon while a touch is down.
 * On up or cancel, it restores images that match whether the input holds text and hides the soft
 * keyboard. It returns false, so the touched view still handles the event.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.telvobex.feoa.R;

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
            this.searchBar.clearButton.setImageResource(R.drawable.search_btn_on_fe);
            this.searchBar.iconView.setImageResource(R.drawable.search_icon_on_fe);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (this.searchBar.searchInput.getText().length() > 0) {
                this.searchBar.clearButton.setImageResource(R.drawable.search_btn_fe);
                this.searchBar.iconView.setImageResource(R.drawable.search_icon_fe);
            } else {
                this.searchBar.clearButton.setImageResource(R.drawable.search_btn_lighthight_fe);
                this.searchBar.iconView.setImageResource(R.drawable.search_icon_fe);
            }
            // Besides calling the bar's hideKeyboard, the listener also asks the input method
            // manager directly, using the input's window token.
            this.searchBar.hideKeyboard();
            ((InputMethodManager) this.searchBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(searchBar.searchInput.getWindowToken(), 0);
        }
        return false;
    }
}
