/*
 * Saves the email as a draft by setting requestType to "2" before submitEmail; the field keeps
 * that value afterwards until SendClickListener resets it.
 */
package cn.telvobex.feoa.email;

import android.view.View;

final class DraftSaveClickListener implements View.OnClickListener {
	final NewEmailActivity activity;

	DraftSaveClickListener(NewEmailActivity newEmailActivity) {
		activity = newEmailActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.requestType = "2";
		activity.submitEmail();
	}
}
