/*
 * Base fragment that runs three empty, overridable hooks once its activity is created, always in
 * the same order: views, then data, then listeners.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {
	/**
	 * Gives null before the fragment's view exists or after it is gone, instead of failing.
	 */
	public final View findView(int id) {
		return getView() == null ? null : getView().findViewById(id);
	}

	public void initViews() {
	}

	public void initListeners() {
	}

	public void initData() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initData();
		initListeners();
	}
}
