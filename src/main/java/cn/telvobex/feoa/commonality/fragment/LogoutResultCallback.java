/*
 * Completes a server logout started by LogoutClickListener: on an accepted result it clears the
 * stored user's starred flag and returns to login; otherwise it shows the server's message.
 */
package cn.telvobex.feoa.commonality.fragment;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.shared.bean.MessageItem;
import cn.telvobex.android.shared.database.UserDatabase;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.more.LogoutListener;

final class LogoutResultCallback implements LogoutListener {
	final DrawerMenuFragment drawerFragment;

	LogoutResultCallback(DrawerMenuFragment drawerFragment) {
		this.drawerFragment = drawerFragment;
	}

	@Override
	public final void onLogoutResult(BaseResponse response) {
		MessageItem user;
		// Only these three error codes count as done; any other code leaves the user logged in.
		if (("0".equals(response.getErrorCode()))
				|| ("-1".equals(response.getErrorCode()))
				|| ("-96".equals(response.getErrorCode()))) {
			this.drawerFragment.dataManager = new UserDatabase(this.drawerFragment
					.getActivity());
			user = this.drawerFragment.dataManager.getUser();
			// The user record is written back only when the flag actually changes.
			if (user.isStarred()) {
				user.setStarred(false);
				this.drawerFragment.dataManager.updateUser(user);
			}
			this.drawerFragment.logout();
		} else {
			ToastManager.show(response.getErrorMessage());
		}
		// Runs on both paths and closes the hint that LogoutClickListener opened.
		LoadingHint.close();
	}
}
