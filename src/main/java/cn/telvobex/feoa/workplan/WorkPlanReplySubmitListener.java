/*
 * Sends a reply typed in the detail screen's input popup. The text is stored in replyContent first
 * so SendReplyCallback can build the reply locally, and each submit gets a new random attachment
 * GUID kept on the activity. The request targets the current planId with an empty reply id, and a
 * new SendReplyCallback is made for each submit.
 */
package cn.telvobex.feoa.workplan;

import java.util.ArrayList;
import java.util.UUID;

import cn.telvobex.android.protocol.entity.SendReplyRequest;
import cn.telvobex.android.shared.utility.ReplyType;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.collaboration.view.ReplySubmitCallback;

final class WorkPlanReplySubmitListener implements ReplySubmitCallback {
    final WorkPlanDetailAcitity activity;

    WorkPlanReplySubmitListener(WorkPlanDetailAcitity owner) {
        activity = owner;
    }

    @Override
    public final void onSubmit(ArrayList<String> attachments, String content) {
        activity.replyContent = content;
        activity.attachmentGuid = UUID.randomUUID().toString();
        SendReplyRequest req = new SendReplyRequest();
        req.setContent(content);
        req.setId(activity.planId);
        req.setAttachmentGUID(activity.attachmentGuid);
        req.setReplyID("");
        req.setReplyType(ReplyType.ReplyTypeWorkPlan);
        ServerRequestUtils.sendRequest(req, new SendReplyCallback(activity));
    }
}
