/*
 * Opens AddressBookDetailActivity for a tapped row of the letter list, passing the bean and a
 * "from" extra of "letter" that names the calling screen.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.shared.bean.AddressBookBean;

final class ContactItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final AddressBookwithLetterActivity activity;

	ContactItemClickListener(AddressBookwithLetterActivity addressbookwithletteractivity) {
		activity = addressbookwithletteractivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AddressBookBean addressbook = (AddressBookBean) activity.adapter.getItem(position);
		// Rows whose getIsChar is true start no activity.
		if (addressbook.getIsChar() != true) {
			Intent intent = new Intent();
			// 打标示，上个Activity是哪个Activity
			intent.putExtra("from", "letter");
			intent.putExtra("addressbook", addressbook);
			intent.setClass(activity, AddressBookDetailActivity.class);
			activity.startActivity(intent);
		}
	}
}
