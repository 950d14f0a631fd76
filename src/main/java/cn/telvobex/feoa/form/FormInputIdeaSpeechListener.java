/*
 * Receives speech-recognition results and appends the recognized text to the idea box.
 */
package cn.telvobex.feoa.form;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

final class FormInputIdeaSpeechListener implements RecognizerDialogListener {
	final FormInputIdeaActivity activity;

	FormInputIdeaSpeechListener(final FormInputIdeaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResults(final ArrayList<RecognizerResult> arg0,
			final boolean arg1) {
		// All result pieces are joined in order into one string and appended at once, after any
		// text already typed.
		final StringBuilder text = new StringBuilder();
		for (final RecognizerResult res : arg0) {
			text.append(res.text);
		}
		this.activity.ideaEditText.append(text);
		// Moves the cursor to the end, so further typing continues after the dictated text.
		this.activity.ideaEditText.setSelection(this.activity.ideaEditText
				.length());
	}

	/**
	 * End and error events are ignored, so a recognition error leaves the text unchanged.
	 */
	@Override
	public final void onEnd(final SpeechError arg0) {
	}
}
