/*
 * Reacts to the detail screen's reply button by calling show with "0" and then hide on the
 * activity's InputPopupFragment, in that order.
 */
package cn.telvobex.feoa.workplan;

import android.view.View;

final class ReplyButtonClickListener implements android.view.View.OnClickListener {
    final WorkPlanDetailAcitity activity;

    ReplyButtonClickListener(WorkPlanDetailAcitity owner) {
        activity = owner;
    }

    @Override
    public final void onClick(View view) {
        activity.replyDialog.show("0");
        activity.replyDialog.hide();
    }
}
