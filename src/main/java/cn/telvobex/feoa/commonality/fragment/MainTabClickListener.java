/*
 * Switches the app to the proceed tab of FEMainActivity. The tab tag travels as a TAB_CURRENT_TAG
 * extra on the activity intent. Once the application reports its tabs as initialized, the same
 * bundle is also broadcast as TAB_CHANGE_PROCEED.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.FEMainActivity;
import cn.telvobex.feoa.R;

final class MainTabClickListener implements View.OnClickListener {
	final FeworkMainProceedFragment fragment;

	MainTabClickListener(FeworkMainProceedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.fragment.getActivity(),
				FEMainActivity.class);
		Bundle bundle = new Bundle();
		String tag = this.fragment.getActivity().getResources()
				.getString(R.string.tab_proceed);
		bundle.putString("TAB_CURRENT_TAG", tag);
		intent.putExtras(bundle);
		// A running FEMainActivity is brought forward rather than started again.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.fragment.getActivity().startActivity(intent);
		// Before the tabs are initialized, only the activity intent carries the tag; after that,
		// the broadcast is sent as well.
		if (!((FEApplication) this.fragment.getActivity().getApplication())
				.isTabsInitialized())
			return;
		Intent changeIntent = new Intent("TAB_CHANGE_PROCEED");
		changeIntent.putExtras(bundle);
		this.fragment.getActivity().sendBroadcast(changeIntent);
	}
}
