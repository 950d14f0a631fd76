/*
 * Click handler for the profile view that does nothing when tapped.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final DrawerMenuFragment drawerFragment;

	EmptyClickListener(DrawerMenuFragment drawerFragment) {
		this.drawerFragment = drawerFragment;
	}

	@Override
	public final void onClick(View view) {
	}
}
