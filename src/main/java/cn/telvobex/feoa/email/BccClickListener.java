/*
 * Opens PersonSelectActivity for bcc, titled for bcc, with the current bccList preselected.
 * Request code 97 makes onActivityResult replace bccList with the returned PERSON_LIST.
 */
package cn.telvobex.feoa.email;

import android.content.Intent;
import android.view.View;

final class BccClickListener implements View.OnClickListener {
	final NewEmailActivity activity;

	BccClickListener(NewEmailActivity newEmailActivity) {
		activity = newEmailActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, PersonSelectActivity.class);
		intent.putExtra("PERSON_LIST", activity.bccList);
		intent.putExtra("title", "密送人");
		activity.startActivityForResult(intent, 97);
	}

}
