/*
 * Shows the full receiver, CC or BCC names in a tip popup anchored to the tapped header text. The
 * clicked view's id picks which name string to use, and a null or empty string shows nothing. Each
 * tap builds a new TextView and a new TipPopupWindow and stores the window in detailPanel,
 * replacing whatever reference was held there. Clicks from any other view id fall through the
 * switch and do nothing.
 */
package cn.telvobex.feoa.email;

import android.view.View;
import android.widget.TextView;

import cn.telvobex.android.library.view.TipPopupWindow;
import cn.telvobex.feoa.R;

final class ShowTextPopupClickListener implements View.OnClickListener {
	final EmailDetailActivity emailDetailActivity;

	ShowTextPopupClickListener(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.email_detail_receiver_text:
				if (emailDetailActivity.receiverNames != null && !"".equals(emailDetailActivity.receiverNames)) {
					TextView textView = new TextView(emailDetailActivity);
					textView.setText(emailDetailActivity.receiverNames);
					emailDetailActivity.detailPanel = new TipPopupWindow(textView);
					emailDetailActivity.detailPanel.showAtAnchor(v);
				}
				break;
			case R.id.email_detail_cc_text:
				if (emailDetailActivity.ccNames != null && !"".equals(emailDetailActivity.ccNames)) {
					TextView cc = new TextView(emailDetailActivity);
					cc.setText(emailDetailActivity.ccNames);
					emailDetailActivity.detailPanel = new TipPopupWindow(cc);
					emailDetailActivity.detailPanel.showAtAnchor(v);
				}
				break;
			case R.id.email_detail_bcc_text:
				if (emailDetailActivity.bccNames != null && !"".equals(emailDetailActivity.bccNames)) {
					TextView bcc = new TextView(emailDetailActivity);
					bcc.setText(emailDetailActivity.bccNames);
					emailDetailActivity.detailPanel = new TipPopupWindow(bcc);
					emailDetailActivity.detailPanel.showAtAnchor(v);
				}
				break;
		}
	}
}
