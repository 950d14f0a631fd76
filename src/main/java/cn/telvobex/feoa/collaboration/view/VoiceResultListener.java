/*
 * Speech recognizer listener for the reply fragment. The texts of each result batch are joined in
 * order, appended to the reply input, and the cursor is moved to the end. The end callback and any
 * error it carries are ignored.
 */
package cn.telvobex.feoa.collaboration.view;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

final class VoiceResultListener implements RecognizerDialogListener {
	final CollaborationReplyFragment fragment;

	VoiceResultListener(CollaborationReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onEnd(SpeechError error) {
	}

	@Override
	public final void onResults(ArrayList<RecognizerResult> resultList,
			boolean isLast) {
		StringBuilder speechBuilder = new StringBuilder();
		for (RecognizerResult result : resultList) {
			speechBuilder.append(result.text);
		}
		fragment.inputEdit.append(speechBuilder);
		fragment.inputEdit.setSelection(fragment.inputEdit.length());
	}
}
