/*
 * Opens the flow view from the detail screen. A non-empty form flow URL opens WebViewShowActivity
 * on that URL with the collaboration_flow title. Otherwise the flow and current node GUID go to
 * WorkFlowActivity at level 0, its view-only mode.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.Intent;
import android.view.View;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.WebViewShowActivity;

/**
 * 标题栏右侧图标: 查看流程, 表单为流程页面, 协同为流程图
 */
final class TitleRightClickListener implements View.OnClickListener {
	final CollaborationDetailActivity activity;

	TitleRightClickListener(CollaborationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Clicks before the details have loaded do nothing.
		if (activity.detailsResponse == null) {
			return;
		}
		String flowUrl = activity.detailsResponse.getFormFlowUrl();
		if (flowUrl != null && flowUrl.length() > 0) {
			Intent intent = new Intent(activity, WebViewShowActivity.class);
			intent.putExtra("TITLE_DATA_KEY", activity.getString(R.string.collaboration_flow));
			intent.putExtra("URL_DATA_KEY", flowUrl);
			activity.startActivity(intent);
		} else {
			// The static setters must run before startActivity, because WorkFlowActivity reads
			// flow and level when it builds its view. The GUID lands in flowId.
			WorkFlowActivity.setFlow(activity.detailsResponse.getFlow(),
					activity.detailsResponse.getCurrentFlowNodeGUID());
			WorkFlowActivity.setLevel(0);
			activity.startActivity(new Intent(activity, WorkFlowActivity.class));
		}
	}
}
