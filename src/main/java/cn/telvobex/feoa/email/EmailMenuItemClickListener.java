/*
 * Routes taps in the email menu by the item's id, not its position. Id 89 opens NewEmailActivity.
 * Ids 92, 91 and 90 open EmailListActivity with listType "0", "1" and "2". Any other id does
 * nothing.
 */
package cn.telvobex.feoa.email;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class EmailMenuItemClickListener implements AdapterView.OnItemClickListener {
	final EmailActivity activity;

	EmailMenuItemClickListener(EmailActivity emailActivity) {
		activity = emailActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This intent is built on every tap but started only for the three list ids.
		Intent intent = new Intent(activity, EmailListActivity.class);
		switch ((int) id) {
		default:
			break;

		case 89:
			Intent newEmailIntent = new Intent(activity, NewEmailActivity.class);
			activity.startActivity(newEmailIntent);
			break;

		case 92: // '\\'
			intent.putExtra("listType", "0");
			activity.startActivity(intent);
			break;

		case 91: // '['
			intent.putExtra("listType", "1");
			activity.startActivity(intent);
			break;

		case 90: // 'Z'
			intent.putExtra("listType", "2");
			activity.startActivity(intent);
			break;
		}
	}

}
