/*
 * Opens PersonSelectActivity for cc, titled for cc, with the current ccList preselected. Request
 * code 98 makes onActivityResult replace ccList with the returned PERSON_LIST.
 */
package cn.telvobex.feoa.email;

import android.content.Intent;
import android.view.View;

final class CcClickListener implements View.OnClickListener {
	final NewEmailActivity activity;

	CcClickListener(NewEmailActivity newEmailActivity) {
		activity = newEmailActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, PersonSelectActivity.class);
		intent.putExtra("PERSON_LIST", activity.ccList);
		intent.putExtra("title", "抄送人");
		activity.startActivityForResult(intent, 98);
	}
}
