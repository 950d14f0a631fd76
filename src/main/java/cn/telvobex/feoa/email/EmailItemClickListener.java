/*
 * Opens the detail screen for a tapped email row with request code 0. It passes the row's id as
 * emailID and the list's listType as requestType. After launching, it tells the adapter to mark
 * the row at that position as read.
 */
package cn.telvobex.feoa.email;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.feoa.email.model.EmailItem;

final class EmailItemClickListener implements AdapterView.OnItemClickListener {
	final EmailListActivity emailListActivity;

	EmailItemClickListener(EmailListActivity activity) {
		emailListActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent();
		i.putExtra("emailID", emailListActivity.listAdapter.getItems().get(position).getId());
		i.putExtra("requestType", emailListActivity.listType);
		i.setClass(emailListActivity.getApplicationContext(), EmailDetailActivity.class);
		emailListActivity.startActivityForResult(i, 0);
		emailListActivity.listAdapter.markAsRead(position);
	}
}
