/*
 * Item click listener for AttachmentView's list. It reads rows from the owner's adapter:
 * associated-matter attachments open through the owner, and other rows, including ones with no
 * attachment, go to the tapped row view.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.library.view.AttachMentControlView;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final AttachmentView owner;

	ListItemClickListener(AttachmentView attachmentview) {
		this.owner = attachmentview;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
		AttachMentControlView attachment = (AttachMentControlView) view;
		AttachmentItem attachmentItem = (AttachmentItem) owner.attachmentAdapter
				.getItem(position);
		Attachment value = attachmentItem.getAttachment();
		if (value != null && value.isAssociateMatters())
			owner.openAttachment(value);
		else
			attachment.setAttachment(attachmentItem);
	}
}
