/*
 * Reports the attachment popup's dismissal to the reply fragment, reached through the owning
 * callback. It hands over the adapter that backed the popup's list.
 */
package cn.telvobex.feoa.collaboration.view;

import android.widget.PopupWindow;

import cn.telvobex.feoa.collaboration.adapter.AttachmentAdapter;

final class AttachmentPopupDismissListener implements PopupWindow.OnDismissListener {
	final AttachmentPopupCallback owner;
	private final AttachmentAdapter adapter;

	AttachmentPopupDismissListener(AttachmentPopupCallback owner,
			AttachmentAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
	}

	@Override
	public final void onDismiss() {
		owner.fragment.onAttachmentPopupDismiss(adapter);
	}
}
