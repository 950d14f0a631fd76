/*
 * Finishes the GuideActivity it was built with on any click, closing the guide.
 */
package cn.telvobex.feoa.more;

import android.view.View;

final class GuideCloseListener implements View.OnClickListener {
	
	final GuideActivity activity;
	
	GuideCloseListener(GuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
