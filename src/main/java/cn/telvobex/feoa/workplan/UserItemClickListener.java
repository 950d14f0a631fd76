package cn.telvobex.feoa.workplan;

import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.model.User;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
	UserItemClickListener(WorkPlanListActivity workPlanListActivity) {
		activity = workPlanListActivity;
	}

	final WorkPlanListActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		User user = (User) activity.adapter.getItem(position);
		activity.relatedUserId = user.getId();
		activity.filterPopup.dismiss();
		LoadingHint.show(activity);
		// Items (all pages shown) and mode are saved only when not already filtering, so picking a
		// second user keeps the state saved from the unfiltered list.
		if (!activity.filtering) {
			activity.savedItems = activity.workPlanAdapter.getItems();
			activity.savedPage = activity.pageNum;
			activity.savedMode = activity.pullToRefreshListView.r();
		}
		// A newly picked user always restarts the list at page 1.
		activity.pageNum = 1;
		activity.resetPaging();
		activity.loadList(activity.relatedUserId, activity.pageNum,
				activity.perPage, "");
	}
}
