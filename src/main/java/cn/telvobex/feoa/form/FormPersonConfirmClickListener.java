/*
 * Runs on the title bar's confirm button of FormPersonChooseActivity and ends that screen with a
 * result built from its selectedPersons.
 */
package cn.telvobex.feoa.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.protocol.model.ReferenceItem;

import java.util.ArrayList;

/**
 * 确定: 把已选人员作为 ReferenceItem (key 为人员ID, value 为姓名) 交回打开选人页面的表单, 然后关闭.
 */
final class FormPersonConfirmClickListener implements View.OnClickListener {
	final FormPersonChooseActivity activity;

	FormPersonConfirmClickListener(FormPersonChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ArrayList<ReferenceItem> chosen = new ArrayList<ReferenceItem>();
		// Order follows selectedPersons; an empty selection still returns RESULT_OK with an empty
		// list.
		for (AddressBookEntry entry : activity.selectedPersons) {
			AddressBookItem item = entry.getAddressBookItem();
			ReferenceItem reference = new ReferenceItem();
			reference.setKey(item.getId());
			reference.setValue(item.getName());
			chosen.add(reference);
		}
		// The result is set before finish so that the caller receives it.
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("NewFormChooseNodeData", chosen));
		activity.finish();
	}
}
