/*
 * Handles the keyboard's editor action on the search input. It hides the soft keyboard when the
 * input method is active and then forwards the action to the search bar's clickListener.
 */
package cn.telvobex.android.library.view;

import android.view.KeyEvent;
import android.widget.TextView;

import cn.telvobex.android.library.utility.Logger;

/**
 * 搜索条编辑监听器
 */
final class SearchBarEditorActionListener implements TextView.OnEditorActionListener {
    final SearchBar searchBar;

    SearchBarEditorActionListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // 是否处于活动状态
        if (this.searchBar.inputMethodManager.isActive()) {
            this.searchBar.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Returns true only when a clickListener took the action; false leaves the default
        // handling to run.
        if (this.searchBar.clickListener != null) {
            Logger.log("软键盘搜索按钮");
            this.searchBar.clickListener.onClick(view);
            return true;
        } else {
            return false;
        }
    }
}
