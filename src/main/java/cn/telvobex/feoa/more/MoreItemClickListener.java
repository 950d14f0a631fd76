/*
 * Handles a tap on any of MoreActivity's three lists by the row id that initData paired with its
 * label, starting the matching activity, broadcast or dialog.
 */
package cn.telvobex.feoa.more;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.feoa.collaboration.activity.AddAttachmentsActivity;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.notification.NotificationSettingsActivity;

import java.util.List;

final class MoreItemClickListener implements AdapterView.OnItemClickListener {
	
	final MoreActivity activity;
	
	MoreItemClickListener(MoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			final int position, final long id) {
		// Switches on the row id, not the position, so one listener serves all three lists; ids
		// with no case do nothing.
		switch ((int) id) {
		case 92: {
			Intent intent = new Intent(activity, GuideActivity.class);
			activity.startActivity(intent);
			break;
		}
		case 93: {
			activity.startActivity(new Intent(activity,
					AboutActivity.class));
			break;
		}
		case 94: {
			activity.startActivity(new Intent(activity, NotificationSettingsActivity.class));
			break;
		}
		case 95:
			com.umeng.fb.b_2.a(activity);
			break;
		case 96: {
			// Only sends a broadcast with this action string; nothing else happens in this class.
			Intent intent = new Intent("CHECK_VERSION_ACTION");
			activity.sendBroadcast(intent);
			break;
		}
		case 97:
			// Unchecking first makes the reused dialog open with no box selected.
			activity.firstCheckBox.setChecked(false);
			activity.secondCheckBox.setChecked(false);
			activity.thirdCheckBox.setChecked(false);

			activity.showDialog(100);
			break;

		case 98:
			Intent intent = new Intent(activity,
					DownLoadManagerTabActivity.class);
			activity.startActivity(intent);
			break;
			
		case 99:			
			Intent intentAct = new Intent(activity,
					AddAttachmentsActivity.class);
			intentAct.putExtra("FromMoreAcitivity", true);

			activity.startActivity(intentAct);
			break;

		case 100: {

			// 功能 : 退出登录
			List<CategoryBean> categoryBeans = activity.application.getCategories();

			// With more than one category, the logout request runs behind a loading hint and
			// MoreResponseHandler finishes it. With null, none or exactly one, the login page
			// opens at once, e.g. a single category skips the request.
			if (categoryBeans != null && categoryBeans.size() > 1) {
				LoadingHint.show(activity);
				activity.dataLoader.logout(true, true);
			} else {
				activity.showLogin();
			}
			break;
		}
		}
	}

}
