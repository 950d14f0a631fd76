/*
 * Opens the attachment picker from the email detail screen. It first puts the activity's current
 * attachment list into the shared data store under attachmentData, then starts the picker with
 * request code 1.
 */
package cn.telvobex.feoa.email;

import android.content.Intent;
import android.view.View;

import cn.telvobex.feoa.collaboration.activity.AddAttachmentsActivity;

final class AddAttachmentClickListener implements View.OnClickListener {
	
	final EmailDetailActivity emailDetailActivity;

	AddAttachmentClickListener(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent PhotoPickIntent = new Intent(emailDetailActivity, AddAttachmentsActivity.class);
		emailDetailActivity.dataStore.put("attachmentData", emailDetailActivity.attachmentList);
		emailDetailActivity.startActivityForResult(PhotoPickIntent, 1);
	}
}
