/*
 * Acts on a tapped drawer row according to the row's type, which DrawerMenuFragment.initData sets
 * to the row's index in the menu arrays. Types 0, 3 and 4 open the download manager, About and
 * Guide screens. Type 2 passes the activity to a library call. Type 1 builds the clear-cache
 * dialog.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.model.MenuItemBean;
import cn.telvobex.feoa.more.AboutActivity;
import cn.telvobex.feoa.more.DownLoadManagerTabActivity;
import cn.telvobex.feoa.more.GuideActivity;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	final DrawerMenuFragment drawerFragment;

	DrawerItemClickListener(DrawerMenuFragment drawerFragment) {
		this.drawerFragment = drawerFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		MenuItemBean groupListOtherBean = (MenuItemBean) parent
				.getItemAtPosition(position);
		Intent mIntent;
		AlertDialog.Builder mBuilder;
		switch (groupListOtherBean.getType()) {
		// Any type outside 0 to 4 is ignored.
		default:
			return;
		case 3:
			this.drawerFragment
					.startActivity(new Intent(this.drawerFragment.getActivity(),
							AboutActivity.class));
			return;
		case 4:
			this.drawerFragment.startActivity(new Intent(this.drawerFragment
					.getActivity(), GuideActivity.class));
			return;
		case 2:
			com.umeng.fb.b_2.a(this.drawerFragment.getActivity());
			return;
		case 0:
			mIntent = new Intent(this.drawerFragment.getActivity(),
					DownLoadManagerTabActivity.class);
			this.drawerFragment.startActivity(mIntent);
			return;
		case 1:
			this.drawerFragment.collabCacheBox.setChecked(false);
			this.drawerFragment.collabDetailCacheBox.setChecked(false);
			this.drawerFragment.webCacheBox.setChecked(false);
			mBuilder = new AlertDialog.Builder(this.drawerFragment.getActivity());
			// Inflates a fresh dialog view and rebinds the fragment's three box fields to it, so
			// CacheClearThread reads the boxes of this dialog.
			this.drawerFragment.createDialogView();
			mBuilder.setTitle(this.drawerFragment.getActivity().getString(
					R.string.clear_cache));
			mBuilder.setView(this.drawerFragment.clearDialogView);
			mBuilder.setPositiveButton(this.drawerFragment.getActivity().getString(
					R.string.tip_btn_ok), new ConfirmClickListener(this.drawerFragment));
			mBuilder.setNegativeButton(this.drawerFragment.getActivity().getString(
					R.string.tip_btn_cancel), new CancelClickListener(this.drawerFragment));
			mBuilder.create();
			mBuilder.show();
		}
	}
}
