/*
 * Voice recognition dialog callback. It joins the result fragments and appends them to the current
 * target field, falling back to the body field when no target is set.
 */
package cn.telvobex.feoa.collaboration.activity;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

/**
 * 语音识别的结果追加到当前输入框(未选时为正文)
 */
final class MsgRecognizerCallback implements RecognizerDialogListener {
    final NewCollaborationActivity activity;

    MsgRecognizerCallback(NewCollaborationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnd(SpeechError error) {
    }

    @Override
    public final void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        StringBuilder text = new StringBuilder();
        // Each callback's fragments are joined in order. Example: fragments "明天" and "开会" append
        // "明天开会".
        for (RecognizerResult result : results) {
            text.append(result.text);
        }
        if (activity.extraInput == null) {
            activity.extraInput = activity.contentInput;
        }
        activity.extraInput.append(text);
        // Moves the cursor to the end so the next recognition result is appended after this one.
        activity.extraInput.setSelection(activity.extraInput.length());
    }
}
