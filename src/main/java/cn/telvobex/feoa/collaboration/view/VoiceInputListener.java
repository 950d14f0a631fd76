/*
 * Speech recognizer listener for the input popup. Each batch of results is joined in order and
 * appended to the input text, with the cursor moved to the end. The end callback, including any
 * error, is ignored.
 */
package cn.telvobex.feoa.collaboration.view;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

final class VoiceInputListener implements RecognizerDialogListener {
	final InputPopupFragment owner;

	VoiceInputListener(InputPopupFragment inputpopupfragment) {
		this.owner = inputpopupfragment;
	}

	@Override
	public final void onEnd(SpeechError error) {

	}

	@Override
	public final void onResults(ArrayList<RecognizerResult> resultList,
			boolean isLast) {
		StringBuilder speech = new StringBuilder();
		for (RecognizerResult result : resultList) {
			speech.append(result.text);
		}
		owner.inputEdit.append(speech);
		owner.inputEdit.setSelection(owner.inputEdit.length());
	}
}
