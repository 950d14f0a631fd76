/*
 * Cancels the submitter's current send when the loading hint reports progress 4; other values are
 * ignored.
 */
package cn.telvobex.feoa.commonality.manager;

import cn.telvobex.android.library.utility.OnProgressListener;

final class LoadingCancelListener implements OnProgressListener {
	final AttachmentSubmitter submitter;

	LoadingCancelListener(AttachmentSubmitter submitter) {
		this.submitter = submitter;
	}

	@Override
	public void onProgress(int progress) {
		if(progress == 4) {
            submitter.sender.cancel();
		}
		
	}
}
