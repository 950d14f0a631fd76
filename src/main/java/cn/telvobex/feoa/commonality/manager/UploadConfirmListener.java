/*
 * Positive button of the large-attachment dialog. After the user confirms, it dismisses the dialog
 * and shows a cancellable loading hint. It then sends the request with the handler captured when
 * the dialog was built.
 */
package cn.telvobex.feoa.commonality.manager;

import android.content.DialogInterface;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.protocol.entity.base.RequestPayload;
import cn.telvobex.android.shared.utility.FileUploadHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;

final class UploadConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	private final RequestPayload request;
	private final FileUploadHandler handler;
	final AttachmentSubmitter submitter;

	UploadConfirmListener(AttachmentSubmitter submitter, RequestPayload request,
			FileUploadHandler handler) {
		this.submitter = submitter;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();

		LoadingHint.show(submitter.context);
		LoadingHint.setHintListener(new LoadingCancelListener(submitter));

		RequestContent content = request.getContent();
		// Uses the same rule as the upload job: an empty request with content goes through
		// ServerRequestUtils, and anything else goes through the submitter's sender.
		if ((request.isEmpty()) && (content != null)) {
			ServerRequestUtils.sendRequest(content, handler);
			return;
		}

		submitter.sender.send(request, handler);
	}
}
