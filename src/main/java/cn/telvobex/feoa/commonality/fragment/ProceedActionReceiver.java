/*
 * Refreshes the proceed list when a received broadcast's action equals deleteAction.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telvobex.android.shared.utility.ListRequestType;

final class ProceedActionReceiver extends BroadcastReceiver {
	final FeworkMainProceedFragment fragment;

	ProceedActionReceiver(FeworkMainProceedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Because equals is called on the constant, an intent with a null action is ignored. The
		// request type comes from the extra stored under the refreshAction key.
		if (FeworkMainProceedFragment.deleteAction.equals(action)) {
			FeworkMainProceedFragment.refreshList(this.fragment, (ListRequestType) intent
							.getSerializableExtra(FeworkMainProceedFragment.refreshAction));
		}
	}
}
