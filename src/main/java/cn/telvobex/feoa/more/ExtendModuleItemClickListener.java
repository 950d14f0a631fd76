/*
 * Starts the activity class of the tapped category, read from the same StyledTextAdapter that
 * backs the grid, so the position indexes that adapter's items.
 */
package cn.telvobex.feoa.more;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.feoa.commonality.adapter.StyledTextAdapter;
import cn.telvobex.feoa.commonality.bean.CategoryBean;

final class ExtendModuleItemClickListener implements AdapterView.OnItemClickListener {
	
	final ExtendModuleActivity activity;
	private final StyledTextAdapter adapter;
			
	ExtendModuleItemClickListener(ExtendModuleActivity activity, StyledTextAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		Class<?> clazz = ((CategoryBean) adapter.getItem(position)).getActivityClass();
		// A category with no activity class does nothing when tapped.
		if (clazz != null) {
			activity.startActivity(new Intent(activity, clazz));
		}
	}
}
