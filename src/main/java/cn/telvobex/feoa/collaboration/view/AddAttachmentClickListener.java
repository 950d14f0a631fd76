/*
 * Opens the attachment picker from the input popup. It first puts the popup's current attachment
 * data into the shared cache under "attachmentData", so the picker can read it, then starts the
 * picker for a result under the popup's request code.
 */
package cn.telvobex.feoa.collaboration.view;

import android.content.Intent;
import android.view.View;

import cn.telvobex.feoa.collaboration.activity.AddAttachmentsActivity;

final class AddAttachmentClickListener implements View.OnClickListener {
	final InputPopupFragment owner;

	AddAttachmentClickListener(InputPopupFragment inputpopupfragment) {
		this.owner = inputpopupfragment;
	}

	@Override
	public final void onClick(View view) {
		Intent gotoAddAttachmentsActivity = new Intent(owner.getActivity(),
				AddAttachmentsActivity.class);
		owner.dataCache.put("attachmentData", owner.attachmentData);
		owner.startActivityForResult(gotoAddAttachmentsActivity,
				owner.requestCode);
	}
}
