/*
 * Shows the list activity's filter popup anchored at the clicked view; the null check skips clicks
 * that arrive before initData has built the popup.
 */
package cn.telvobex.feoa.workplan;

import android.view.View;

final class FilterButtonClickListener implements android.view.View.OnClickListener {
    final WorkPlanListActivity activity;

    FilterButtonClickListener(WorkPlanListActivity owner) {
        activity = owner;
    }

    @Override
    public final void onClick(View view) {
        if (activity.filterPopup != null)
            activity.filterPopup.showAtAnchor(view);
    }
}
