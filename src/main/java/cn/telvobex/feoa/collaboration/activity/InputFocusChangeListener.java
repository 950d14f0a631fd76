/*
 * Tracks which text field on the new collaboration screen should receive voice recognition text.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 获得焦点的输入框接收语音识别的结果
 */
final class InputFocusChangeListener implements View.OnFocusChangeListener {
    final NewCollaborationActivity activity;

    InputFocusChangeListener(NewCollaborationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing, so the last field to gain focus stays the target.
        if (hasFocus) {
            activity.extraInput = (EditText) view;
        }
    }
}
