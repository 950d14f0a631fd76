/*
 * Sends every edit of the search box, as the full current text, into the activity's user adapter
 * filter, so filtering runs once per change; the before and after callbacks are left empty.
 */
package cn.telvobex.feoa.workplan;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 在搜索框中过滤筛选数据
 */
final class SearchTextWatcher implements TextWatcher {
	final WorkPlanListActivity activity;

	SearchTextWatcher(WorkPlanListActivity workPlanListActivity) {
		activity = workPlanListActivity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		activity.adapter.filterUsers(s.toString());

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {

	}
}
