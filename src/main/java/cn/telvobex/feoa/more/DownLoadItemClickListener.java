package cn.telvobex.feoa.more;

import android.view.View;
import android.widget.AdapterView;

final class DownLoadItemClickListener implements AdapterView.OnItemClickListener {

	final DownLoadManagerActivity activity;
	
	DownLoadItemClickListener(DownLoadManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Any row click leaves edit mode. Position and id are ignored.
		activity.adapter.exitEditMode();
	}

}
