/*
 * When a search-bar animation ends, calls shake again if the bar reports animating or a non-zero
 * animIndex. Start and repeat events are ignored.
 */
package cn.telvobex.android.library.view;

import android.view.animation.Animation;

/**
 * 搜索条动画监听器
 */
final class SearchBarAnimationListener implements Animation.AnimationListener {
    final SearchBar searchBar;

    SearchBarAnimationListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    public final void onAnimationEnd(Animation animation) {
        if (this.searchBar.animating || this.searchBar.animIndex != 0) {
            this.searchBar.shake();
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
