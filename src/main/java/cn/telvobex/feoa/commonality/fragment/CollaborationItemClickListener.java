/*
 * Opens the detail screen for a tapped item of the proceed list, then records in the application
 * that a detail screen is open.
 */
package cn.telvobex.feoa.commonality.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.collaboration.activity.CollaborationDetailActivity;
import cn.telvobex.feoa.commonality.bean.ListItemBean;

final class CollaborationItemClickListener implements AdapterView.OnItemClickListener {
	final FeworkMainProceedFragment fragment;

	CollaborationItemClickListener(FeworkMainProceedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// The list's adapter must hold ListItemBean objects, or this cast fails.
		ListItemBean bean = (ListItemBean) parent
				.getItemAtPosition(position);
		String itemId = bean.getId();
		ListRequestType requestType = ListRequestType.ListRequestTypeToDo;
		// The request type is always the to-do type here. The Intent built below carries no
		// extras, so the id and type are handed over only in this call.
		CollaborationDetailActivity.open(itemId, requestType, "");
		Intent intent = new Intent(this.fragment.getActivity(), CollaborationDetailActivity.class);
		this.fragment.getActivity().startActivity(intent);
		((FEApplication) this.fragment.getActivity()
				.getApplication()).setDetailOpened(true);
	}
}
