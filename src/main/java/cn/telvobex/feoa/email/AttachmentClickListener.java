/*
 * Opens the attachment picker from the new-email screen and hands it the current attachment data
 * through the shared cache under "attachmentData"; NewEmailActivity reads the data back from the
 * cache when request code 100 returns.
 */
package cn.telvobex.feoa.email;

import android.content.Intent;
import android.view.View;

import cn.telvobex.feoa.collaboration.activity.AddAttachmentsActivity;

final class AttachmentClickListener implements View.OnClickListener {
	final NewEmailActivity activity;

	AttachmentClickListener(NewEmailActivity newEmailActivity) {
		activity = newEmailActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, AddAttachmentsActivity.class);
		activity.cacheMap.put("attachmentData", activity.attachmentData);
		activity.startActivityForResult(intent, 100);
	}
}
