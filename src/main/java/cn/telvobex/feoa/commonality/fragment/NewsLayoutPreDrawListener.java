/*
 * Runs before each draw pass it is registered for, but does work only on its first call, guarded
 * by the fragment's loaded flag.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.view.ViewTreeObserver;

/**
 * 第一次绘制前量出列表高度, 作为新闻行高交给适配器.
 */
final class NewsLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final FeworkMainNewsFragment fragment;

	NewsLayoutPreDrawListener(FeworkMainNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreDraw() {
		if (!this.fragment.loaded) {
			this.fragment.sortMode = this.fragment.listView.getMeasuredHeight();
			this.fragment.loaded = true;
			this.fragment.adapter.setItemHeight(this.fragment.sortMode);
			this.fragment.adapter.notifyDataSetChanged();
		}
		// Returning true lets the draw proceed; false would cancel this frame.
		return true;
	}
}
