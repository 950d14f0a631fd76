/*
 * Chooses between a server logout and an immediate local logout when the drawer's logout button is
 * tapped.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.commonality.bean.CategoryBean;

import java.util.List;

final class LogoutClickListener implements View.OnClickListener {
	final DrawerMenuFragment drawerFragment;

	LogoutClickListener(DrawerMenuFragment drawerFragment) {
		this.drawerFragment = drawerFragment;
	}

	@Override
	public final void onClick(View view) {
		List<CategoryBean> categories = ((FEApplication) this.drawerFragment.getActivity().getApplication())
				.getCategories();
		// With more than one category, the server logout runs behind a loading hint and
		// LogoutResultCallback finishes it. A null, empty or single-category list logs out locally
		// at once.
		if ((categories != null) && (categories.size() > 1)) {
			LoadingHint.show(this.drawerFragment.getActivity());
			this.drawerFragment.dataLoader.logout(true, true);
			return;
		}
		this.drawerFragment.logout();
	}
}
