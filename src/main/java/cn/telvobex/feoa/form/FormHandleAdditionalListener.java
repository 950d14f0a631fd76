/*
 * Sends an additional-sign request when clicked. It takes the nodes chosen on the add-sign screen,
 * builds the request with the collaboration id and the control's web data, and refuses with a
 * toast when no usable node is present. Otherwise it hands the request to a new
 * FormRequestManager.
 */
package cn.telvobex.feoa.form;

import android.view.View;

import cn.telvobex.android.protocol.entity.FormSendDoRequest;
import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.shared.utility.FormRequestType;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.bean.JSControlInfo;
import cn.telvobex.feoa.form.request.FormRequestManager;

import java.util.List;

/* 加批加签处理类
 */
final class FormHandleAdditionalListener implements View.OnClickListener {
	final FormHandleActivity activity;
	private final JSControlInfo controlInfo;

	FormHandleAdditionalListener(final FormHandleActivity activity,
			final JSControlInfo controlInfo) {
		this.activity = activity;
		this.controlInfo = controlInfo;
	}

	@Override
	public final void onClick(final View v) {
		// The nodes come from static state on FormAddsignActivity, so they reflect whatever was
		// last selected there.
		final List<FormNodeItem> nodes = FormAddsignActivity
				.getSelectedFormNodes();
		
		final FormSendDoRequest sendDoRequest = FormHandleActivity.buildSendDoRequest(FormRequestType.FormRequestTypeAdditional, nodes, this.activity.collaborationId, this.controlInfo.getWebData());
		// The request is refused when its node list is null or empty, or when its first node has
		// no value; only the first node's value is checked.
		if (sendDoRequest.getNodes() == null || sendDoRequest.getNodes().size() == 0 || sendDoRequest.getNodes().get(0).getValue() == null) {
			ToastManager.show(this.activity.getResources().getString(R.string.nodehas_not_selected));
			return;
		}
		
		// A new manager is created for each click, with null as its third argument.
		new FormRequestManager(this.activity, this.activity.collaborationId, null).sendForm(sendDoRequest);
	}
}
