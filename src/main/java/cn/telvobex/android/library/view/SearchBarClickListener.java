/*
 * Passes the click to the search bar's clickListener when one is set, and otherwise does nothing.
 */
package cn.telvobex.android.library.view;

import android.view.View;

/**
 * 搜索条单击监听器
 */
final class SearchBarClickListener implements View.OnClickListener {
    final SearchBar searchBar;

    SearchBarClickListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    public final void onClick(View view) {
        if (this.searchBar.clickListener != null) {
            this.searchBar.clickListener.onClick(view);
        }

    }
}
