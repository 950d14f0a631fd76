/*
 * Submits the idea screen's request. It builds the request from the nodes selected on the add-sign
 * screen, shows a toast and stops when no usable node exists, and otherwise sends the request
 * through a new FormRequestManager.
 */
package cn.telvobex.feoa.form;

import android.view.View;

import cn.telvobex.android.protocol.entity.FormSendDoRequest;
import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.form.request.FormRequestManager;

import java.util.List;

final class FormInputIdeaSubmitListener implements View.OnClickListener {
	final FormInputIdeaActivity activity;

	FormInputIdeaSubmitListener(final FormInputIdeaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final List<FormNodeItem> nodes = FormAddsignActivity
				.getSelectedFormNodes();
		
		// The request is built by the activity itself, so its type and flags come from that
		// screen's state.
		final FormSendDoRequest sendDoRequest = this.activity.buildRequest(nodes);
		// Only the first node's value is checked; a list with a null first value is refused even
		// if later nodes have values.
		if (sendDoRequest.getNodes() == null || sendDoRequest.getNodes().size() == 0 || sendDoRequest.getNodes().get(0).getValue() == null) {
			ToastManager.show(this.activity.getResources().getString(R.string.nodehas_not_selected));
			return;
		}
		
		new FormRequestManager(this.activity, this.activity.collaborationId, null).sendForm(sendDoRequest);
	}
}
