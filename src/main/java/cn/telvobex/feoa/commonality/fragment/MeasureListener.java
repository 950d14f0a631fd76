/*
 * Pre-draw hook that, on the first draw only, gives the adapter the list's measured height as the
 * item height and marks the fragment loaded.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.view.ViewTreeObserver;

final class MeasureListener implements ViewTreeObserver.OnPreDrawListener {
	final FeworkMainProceedFragment fragment;

	MeasureListener(FeworkMainProceedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreDraw() {
		if (!this.fragment.loaded) {
			this.fragment.sortMode = this.fragment.listView
					.getMeasuredHeight();
			this.fragment.listView.getMeasuredWidth();
			FeworkMainProceedFragment.markLoaded(this.fragment);
			this.fragment.adapter
					.setItemHeight(this.fragment.sortMode);
			this.fragment.adapter.notifyDataSetChanged();
		}
		// Returning true lets every draw go ahead; once loaded, each call only checks the flag.
		return true;
	}
}
