/*
 * Text watcher on the search input that switches the bar's buttons between an empty and a
 * non-empty layout after every change. It then passes all three callbacks to the bar's own
 * textWatcher, if one is set.
 */
package cn.telvobex.android.library.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.telvobex.feoa.R;

/**
 * 搜索条文本输入监听器
 */
final class SearchBarTextWatcher implements TextWatcher {
    final SearchBar searchBar;

    SearchBarTextWatcher(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    public final void afterTextChanged(Editable editable) {
        if (editable.length() == 0) {
            // Visibility is switched only when the bar has a search button, but the clear button's
            // image changes in either case.
            if (this.searchBar.searchButton != null) {
                this.searchBar.iconView.setVisibility(View.GONE);
                this.searchBar.clearButton.setVisibility(View.GONE);
                this.searchBar.searchButton.setVisibility(View.VISIBLE);
            }

            // Empty text gets the highlighted image, and any other text gets the normal image.
            this.searchBar.clearButton.setImageResource(R.drawable.search_btn_lighthight_fe);
        } else {
            if (this.searchBar.searchButton != null) {
                this.searchBar.iconView.setVisibility(View.VISIBLE);
                this.searchBar.clearButton.setVisibility(View.VISIBLE);
                this.searchBar.searchButton.setVisibility(View.GONE);
            }

            this.searchBar.clearButton.setImageResource(R.drawable.search_btn_fe);
        }

        // The outer watcher is called after the bar has updated its own views, so it sees the new
        // layout.
        if (this.searchBar.textWatcher != null) {
            this.searchBar.textWatcher.afterTextChanged(editable);
        }

    }

    /**
     * The before and on callbacks only forward; no layout changes happen in them.
     */
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if (this.searchBar.textWatcher != null) {
            this.searchBar.textWatcher.beforeTextChanged(text, start, count, after);
        }

    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        if (this.searchBar.textWatcher != null) {
            this.searchBar.textWatcher.onTextChanged(text, start, before, count);
        }

    }
}
