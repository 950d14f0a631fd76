/*
 * Applies a plan response to WorkPlanDetailAcitity. On error code "0" it copies the plan id and
 * neighbour ids, sets the title bar's two navigation states, and feeds the header, HTML content,
 * attachments and replies to their fragments. On any other code, or on a call to a(Throwable,
 * String), it shows the error layout and hides the reply bar. onResponse and a(Throwable, String)
 * both close the loading hint.
 */
package cn.telvobex.feoa.workplan;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.WorkPlanResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.NotificationMessage;
import cn.telvobex.android.shared.utility.ReplyType;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.feoa.R;

final class WorkPlanDetailCallback extends ResponseHandler<WorkPlanResponse> {
    final WorkPlanDetailAcitity activity;

    WorkPlanDetailCallback(WorkPlanDetailAcitity owner) {
        activity = owner;
    }

    @Override
    public final void onResponse(Response<WorkPlanResponse> response) {
        super.onResponse(response);
        LoadingHint.close();

        // Hidden first so that a successful reload after an error clears the old error layout.
        activity.errorLayout.setVisibility(View.GONE);

        activity.plan = response.getRspContent();

        if ("0".equals(activity.plan.getErrorCode())) {

            activity.planId = activity.plan.getId();

            activity.nextId = activity.plan.getNextid();
            activity.upId = activity.plan.getUpid();
            // Blank includes whitespace only: a nextid of " " trims to "" and counts as no next
            // plan, like null.
            if (activity.nextId == null || "".equals(activity.nextId.trim()))
                activity.titleBar.setNextButtonState(false);
            else
                activity.titleBar.setNextButtonState(true);

            // upId drives setNextButtonEnabled while nextId drives setNextButtonState; null or
            // blank ids switch each off.
            if (activity.upId == null || "".equals(activity.upId.trim()))
                activity.titleBar.setNextButtonEnabled(false);
            else
                activity.titleBar.setNextButtonEnabled(true);

            activity.detailFragment.bindResponse(activity.plan);

            // The replies go in with the current planId, which was just copied from this response.
            activity.contentView.loadHtml(activity.plan.getContent());
            activity.attachmentView.setAttachments(activity.plan.getAttachments());
            activity.replyView.showReplies(activity.planId, true, activity.plan.getReplies(), false, ReplyType.ReplyTypeWorkPlan);

            // The reply bar appears only when the plan's sender id differs from
            // currentUser.getUserId(). currentUser must already be set.
            if (!activity.currentUser.getUserId().equals(activity.plan.getSendUserID())) {
                activity.replyBar.setVisibility(View.VISIBLE);
                activity.replyButton.setText(activity.getString(R.string.replywithpointer));
                activity.replyButton.setTextSize(20);
            }
        }
        else {

            // For "-95" the server's message replaces the error text and tapping it no longer
            // retries; other codes keep whatever text and clickability errorText already had.
            if ("-95".equals(activity.plan.getErrorCode())) {
                activity.errorText.setText(activity.plan.getErrorMessage());
                activity.errorText.setClickable(false);
            }
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.errorText.setVisibility(View.VISIBLE);

            activity.replyBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void a(String response) {

        try {
            // Reads the launching intent's extra into the inherited notification before
            // super.a. A failed cast is logged and ignored.
            notification = (NotificationMessage) activity.getIntent().getSerializableExtra("notificationMessage");
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.a(response);
    }

    @Override
    public final void a(Throwable error, String message) {
        // Shows the same error display as a failed response but leaves errorText's content and
        // clickability unchanged.
        super.a(error, message);
        LoadingHint.close();

        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.errorText.setVisibility(View.VISIBLE);

        activity.replyBar.setVisibility(View.GONE);
    }
}
