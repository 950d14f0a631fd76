/*
 * Opens PersonSelectActivity for receivers, titled for receivers, with the current receivers
 * preselected. Request code 99 makes onActivityResult replace receivers with the returned
 * PERSON_LIST.
 */
package cn.telvobex.feoa.email;

import android.content.Intent;
import android.view.View;

final class ReceiverClickListener implements View.OnClickListener {
	final NewEmailActivity activity;

	ReceiverClickListener(NewEmailActivity newEmailActivity) {
		activity = newEmailActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, PersonSelectActivity.class);
		intent.putExtra("PERSON_LIST", activity.receivers);
		intent.putExtra("title", "收件人");
		activity.startActivityForResult(intent, 99);
	}

}
