/*
 * On click, updates the reply fragment's recorder position first, then moves focus to the reply
 * input field.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.View;

final class FocusInputClickListener implements View.OnClickListener {
	final CollaborationReplyFragment fragment;

	FocusInputClickListener(CollaborationReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.recorder.updatePosition();
		fragment.inputEdit.requestFocus();
	}
}
