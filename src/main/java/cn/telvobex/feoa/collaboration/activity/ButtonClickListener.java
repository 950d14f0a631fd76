/*
 * Routes the detail screen's action buttons to the next screen. It reads the loaded details from
 * the activity and the static request type and request id from CollaborationDetailActivity.
 * To-send items reopen in the editor. Otherwise the clicked button sets the request type and deal
 * type, and the item type picks between the form handling page and the comment page.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.Intent;
import android.view.View;

import cn.telvobex.android.shared.utility.CollaborationType;
import cn.telvobex.android.shared.utility.FormDealType;
import cn.telvobex.android.shared.utility.FormRequestType;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.form.FormHandleActivity;
import cn.telvobex.feoa.form.FormInputIdeaActivity;

/**
 * 处理、退回、加签按钮: 表单在表单页面中处理, 协同在意见页面中处理; 待发事项编辑后发送
 */
final class ButtonClickListener implements View.OnClickListener {
	final CollaborationDetailActivity activity;

	ButtonClickListener(CollaborationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Clicks are ignored until the details have loaded, since every branch below reads from
		// detailsResponse.
		if (activity.detailsResponse == null) {
			return;
		}
		// For a to-send item, every button does the same thing: the details go to the editor
		// through a static setter before it starts.
		if (CollaborationDetailActivity.requestType == ListRequestType.ListRequestTypeToSend) {
			NewCollaborationActivity.setDetails(activity.detailsResponse);
			activity.startActivity(new Intent(activity, NewCollaborationActivity.class));
			return;
		}
		FormRequestType requestType;
		FormDealType dealType = FormDealType.FormDealTypeNormal;
		// Example: add sign gives FormRequestTypeAdditional with FormDealTypeAdditional; return
		// keeps the normal deal type.
		switch (view.getId()) {
		case R.id.return_button:
			requestType = FormRequestType.FormRequestTypeReturn;
			break;
		case R.id.add_sign_button:
			requestType = FormRequestType.FormRequestTypeAdditional;
			dealType = FormDealType.FormDealTypeAdditional;
			break;
		// Any id other than return and add sign is treated as the process/send button.
		default:
			requestType = FormRequestType.FormRequestTypeSendDo;
			// 阅件: 处理即为已阅
			if (CollaborationDetailActivity.requestType == ListRequestType.ListRequestTypeToDoRead) {
				dealType = FormDealType.FormDealTypeCirculated;
			}
			break;
		}
		Intent intent = new Intent();
		// Both target screens receive the collaboration id and the request type value; the
		// remaining extras depend on the target.
		intent.putExtra("collaborationID", CollaborationDetailActivity.requestId);
		intent.putExtra("requestTypeValue", requestType.getValue());
		// Form items open the form page with title and content URL, except on return, which always
		// goes to the comment page. Example: a form with add sign goes to FormHandleActivity
		// without a deal type, while a plain collaboration with return goes to
		// FormInputIdeaActivity with the normal deal type and the current flow node GUID.
		if (activity.detailsResponse.getType() == CollaborationType.CollaborationTypeForm
				&& requestType != FormRequestType.FormRequestTypeReturn) {
			intent.setClass(activity, FormHandleActivity.class);
			intent.putExtra("TITLE_DATA_KEY", activity.detailsResponse.getTitle());
			intent.putExtra("URL_DATA_KEY", activity.contentUrl);
		} else {
			intent.setClass(activity, FormInputIdeaActivity.class);
			intent.putExtra("dealTypeValue", dealType.getValue());
			intent.putExtra("currentFlowNodeGUID", activity.detailsResponse.getCurrentFlowNodeGUID());
		}
		activity.startActivity(intent);
	}
}
