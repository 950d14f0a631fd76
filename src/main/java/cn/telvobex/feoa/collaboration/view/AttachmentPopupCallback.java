/*
 * When a reply's attachments are tapped, this builds a list over them and shows it in a tip popup
 * anchored at the tapped view. Row taps and the popup's dismissal are wired back to the reply
 * fragment. One adapter instance is shared by the list, the item click listener and the dismiss
 * listener, so all three see the same attachments.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.LayoutInflater;
import android.view.View;

import cn.telvobex.android.library.view.ListViewWithoutScroll;
import cn.telvobex.android.library.view.TipPopupWindow;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.adapter.AttachmentAdapter;
import cn.telvobex.feoa.collaboration.adapter.AttachmentClickCallback;

import java.util.List;

final class AttachmentPopupCallback implements AttachmentClickCallback {
	final CollaborationReplyFragment fragment;

	AttachmentPopupCallback(CollaborationReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAttachmentsClick(View anchor,
			List<Attachment> attachments) {
		AttachmentAdapter adapter = new AttachmentAdapter(
				fragment.getActivity());
		View attachmentView = LayoutInflater.from(fragment.getActivity())
				.inflate(R.layout.attachment_list, null);
		ListViewWithoutScroll attachmentList = (ListViewWithoutScroll) attachmentView
				.findViewById(R.id.attachment_list);
		attachmentList.setAdapter(adapter);
		attachmentList
				.setOnItemClickListener(new AttachmentItemClickListener(this, adapter));
		// The data is loaded only after both listeners are bound, and it all goes into the single
		// adapter they share.
		adapter.setAttachments(attachments);
		TipPopupWindow popup = new TipPopupWindow(
				attachmentView, -1);
		popup.setOnDismissListener(new AttachmentPopupDismissListener(this,
				adapter));
		popup.showAtAnchor(anchor);
	}
}
