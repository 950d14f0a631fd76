/*
 * Submit handler for the reply popup. It trims the input and shows a toast if nothing is left.
 * Otherwise it appends the reply_xml_version string, closes the popup and sends the reply.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.View;

import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

final class SubmitClickListener implements View.OnClickListener {
	final CollaborationReplyFragment fragment;

	SubmitClickListener(CollaborationReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.content = fragment.inputEdit.getText().toString().trim();
		// Whitespace-only input trims to empty and is rejected here.
		if (fragment.content == null || fragment.content.length() == 0) {
			ToastManager.show(fragment.getString(R.string.collaboration_reply_text_isnull));
			return;
		}
		fragment.content = new StringBuilder(
				String.valueOf(fragment.content)).append(
				fragment.getActivity().getString(
						R.string.reply_xml_version)).toString();
		// The popup is removed before sendReply runs.
		fragment.windowManager.removeView(fragment.popupView);
		fragment.sendReply();
	}
}
