/*
 * Confirms the selection by returning the static selectedItems as PERSON_LIST with result code 2,
 * clearing keepSelection and finishing; the back key gives the caller the same result.
 */
package cn.telvobex.feoa.email;

import android.content.Intent;
import android.view.View;

final class PersonSelectConfirmListener implements View.OnClickListener {
	final PersonSelectActivity activity;

	PersonSelectConfirmListener(PersonSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("PERSON_LIST", PersonSelectActivity.selectedItems);
		activity.setResult(2, intent);
		PersonSelectActivity.clearKeepSelection();
		activity.finish();
	}
}
