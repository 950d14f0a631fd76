/*
 * Repaints the two tab indicators of DownLoadManagerTabActivity whenever the current tab changes.
 */
package cn.telvobex.feoa.more;

import android.widget.TabHost;
import android.widget.TextView;

import cn.telvobex.feoa.R;

final class DownLoadTabChangeListener implements TabHost.OnTabChangeListener {
	
	final DownLoadManagerTabActivity activity;

	DownLoadTabChangeListener(DownLoadManagerTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTabChanged(String tabId) {
		// Any tag other than "Dwonload" counts as the second tab. Children 0 and 1 are the
		// indicators in add order, and that second branch uses the left/right drawables, not the
		// selected/normal pair.
		if (tabId.equals("Dwonload")) {
			((TextView) activity.tabWidget.getChildAt(0).findViewById(
					R.id.tab_title_text)).setBackgroundResource(R.drawable.tab_button_selected);
			((TextView) activity.tabWidget.getChildAt(1).findViewById(
					R.id.tab_title_text)).setBackgroundResource(R.drawable.tab_button_normal);
		} else {
			((TextView) activity.tabWidget.getChildAt(0).findViewById(
					R.id.tab_title_text)).setBackgroundResource(R.drawable.tab_left_normal);
			((TextView) activity.tabWidget.getChildAt(1).findViewById(
					R.id.tab_title_text)).setBackgroundResource(R.drawable.tab_right_selected);
		}
	}
}
