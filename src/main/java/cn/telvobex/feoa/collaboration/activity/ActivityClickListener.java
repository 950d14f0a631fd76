/*
 * One listener class serves several controls on the new collaboration screen. Instances made with
 * code 528 or 529 pick which text field receives voice input. Instances made with code 0 dispatch
 * on the clicked view's id to the attachment picker, the flow editor or send.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.Intent;
import android.view.View;

/**
 * 新建协同的按钮: 附件、流程、标题栏的发送; 带代码时为标题(528)或正文(529)的语音输入
 */
final class ActivityClickListener implements View.OnClickListener {
    final NewCollaborationActivity activity;
    private final int code;

    ActivityClickListener(NewCollaborationActivity activity) {
        // Code 0 matches neither voice branch, so this instance always takes the view id switch.
        this(activity, 0);
    }

    ActivityClickListener(NewCollaborationActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        // Coded instances ignore the clicked view's id entirely, so they can be attached to any
        // control.
        if (code == 528 || code == 529) {
            // 语音识别的结果写入 extraInput
            activity.extraInput = code == 528 ? activity.titleInput : activity.contentInput;
            activity.voiceHelper.updatePosition();
            return;
        }
        switch (view.getId()) {
            case cn.telvobex.feoa.R.id.collaboration_new_attachment:
                // The attachment holder is placed in the session cache before the picker starts,
                // so the picker can read the current attachments under this key.
                activity.sessionCache.put("attachmentData", activity.attachmentHolder);
                activity.startActivityForResult(new Intent(activity, AddAttachmentsActivity.class),
                        activity.attachmentRequestCode);
                break;
            case cn.telvobex.feoa.R.id.collaboration_new_flow:
                activity.openFlowEditor();
                break;
            // Every id other than the two above, including the title bar send button, leads to
            // validation and send.
            default:
                activity.validateAndSend();
                break;
        }
    }
}
