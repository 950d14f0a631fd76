/*
 * Handles taps on rows of the attachment list in the reply popup. An attachment flagged as an
 * associated matter is opened through the reply fragment. Any other row, including a row whose
 * item holds no attachment, is handed to the tapped row view.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.library.view.AttachMentControlView;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.feoa.collaboration.adapter.AttachmentAdapter;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;

final class AttachmentItemClickListener implements AdapterView.OnItemClickListener {
	final AttachmentPopupCallback owner;
	private final AttachmentAdapter adapter;

	AttachmentItemClickListener(AttachmentPopupCallback owner,
			AttachmentAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view,
			int position, long id) {
		// This reads from the adapter captured at construction, because the method's parameter of
		// the same name hides that field.
		AttachmentItem attachmentItem = (AttachmentItem) this.adapter
				.getItem(position);
		Attachment attachment = attachmentItem.getAttachment();
		if (attachment != null && attachment.isAssociateMatters())
			CollaborationReplyFragment.openAttachment(owner.fragment, attachment);
		else
			((AttachMentControlView) view).setAttachment(attachmentItem);
	}
}
