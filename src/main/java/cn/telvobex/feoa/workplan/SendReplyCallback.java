/*
 * Handles the server's answer to a reply sent from the plan detail screen. On error code "0" it
 * shows a success toast, builds a Reply from the returned id, the current user, the current time
 * and the text kept in replyContent, appends it to the plan's replies and redraws the reply view.
 * It then broadcasts "refreshWorkPlanList" with the plan id, which WorkPlanListActivity registers
 * for. Any other code only shows a failure toast.
 */
package cn.telvobex.feoa.workplan;

import android.annotation.SuppressLint;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.SendReplyResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.protocol.model.Reply;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

final class SendReplyCallback extends ResponseHandler<SendReplyResponse> {
    final WorkPlanDetailAcitity activity;

    SendReplyCallback(WorkPlanDetailAcitity owner) {
        activity = owner;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public final void onResponse(Response<SendReplyResponse> response) {
        LoadingHint.close();
        super.onResponse(response);
        SendReplyResponse rspContent = response.getRspContent();

        if ("0".equals(rspContent.getErrorCode())) {
            ToastManager.show(activity.getString(R.string.replysuccess));
            ArrayList<Reply> replies = activity.plan.getReplies();
            String id = rspContent.getCurrentReplyID();
            // Stamped with the device clock when the response arrives, not a server time, to
            // minute precision.
            String sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());

            Reply reply = new Reply();
            reply.setId(id);
            reply.setSendUser(activity.currentUser.getUserName());
            // Uses the same getUserId value that WorkPlanDetailCallback compares with the plan
            // sender.
            reply.setSendUserID(activity.currentUser.getUserId());
            reply.setSendTime(sendTime);
            reply.setContent(activity.replyContent);

            // When the plan had no replies a new list is made; it is handed to the reply view but
            // not stored back into plan.
            if (replies == null) {
                replies = new ArrayList<Reply>();
            }

            replies.add(reply);
            activity.replyView.refreshReplies(replies, true);

            Intent intent = new Intent();
            intent.setAction("refreshWorkPlanList");
            intent.putExtra("planID", activity.planId);
            activity.sendBroadcast(intent);
        } else {
            ToastManager.show(activity.getString(R.string.replyfailed));
        }
    }
}
