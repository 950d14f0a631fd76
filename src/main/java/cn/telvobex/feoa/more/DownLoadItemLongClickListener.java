/*
 * Puts the download list's adapter into edit mode on any long press; returning true consumes the
 * press, so no item click fires after it.
 */
package cn.telvobex.feoa.more;

import android.view.View;
import android.widget.AdapterView;

final class DownLoadItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final DownLoadManagerActivity activity;
	
	DownLoadItemLongClickListener(DownLoadManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.adapter.enterEditMode();
		return true;
	}

}
