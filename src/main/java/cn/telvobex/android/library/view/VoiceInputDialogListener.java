/*
 * Recognizer dialog listener that passes the end event, with any error, and each batch of results,
 * with its isLast flag, to the VoiceInputButton's listener when one is set.
 */
package cn.telvobex.android.library.view;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

final class VoiceInputDialogListener implements RecognizerDialogListener {
    final VoiceInputButton voiceInputButton;

    VoiceInputDialogListener(VoiceInputButton voiceInputButton) {
        this.voiceInputButton = voiceInputButton;
    }

    public final void onEnd(SpeechError error) {
        // The listener is read on every call, so setListener can change it while the dialog is
        // open.
        if (this.voiceInputButton.listener != null) {
            this.voiceInputButton.listener.onEnd(error);
        }

    }

    public final void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        if (this.voiceInputButton.listener != null) {
            this.voiceInputButton.listener.onResults(results, isLast);
        }

    }
}
