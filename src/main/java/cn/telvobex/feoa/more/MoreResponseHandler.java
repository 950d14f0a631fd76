/*
 * Handles the logout result that MoreActivity's LogoutHelper delivers.
 */
package cn.telvobex.feoa.more;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.shared.bean.MessageItem;
import cn.telvobex.android.shared.database.UserDatabase;
import cn.telvobex.android.shared.utility.ToastManager;

final class MoreResponseHandler implements LogoutListener {
	
	final MoreActivity activity;
	
	MoreResponseHandler(MoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLogoutResult(BaseResponse response) {
		// Codes "0", "-1" and "-96" all count as logged out; any other code shows the response's
		// error message and stays on the page. The database goes into the activity's field so
		// onDestroy can close it, and a starred user is unstarred and saved before the login page
		// opens.
		if ("0".equals(response.getErrorCode()) || "-1".equals(response.getErrorCode()) || "-96".equals(response.getErrorCode())) {
			activity.userDatabase = new UserDatabase(activity);
			MessageItem user = activity.userDatabase.getUser();
			if (user.isStarred()) {
				user.setStarred(false);
				activity.userDatabase.updateUser(user);
			}
			activity.showLogin();
		} else {
			ToastManager.show(response.getErrorMessage());
		}
		// Runs on both paths, so the hint shown by MoreItemClickListener closes either way.
		LoadingHint.close();
	}
}
