package cn.telvobex.feoa.commonality.manager;

import cn.telvobex.android.library.utility.OnProgressListener;

/**
 * 附件解密时的等待框按键监听, 返回键取消本次提交
 */
final class JobCancelListener implements OnProgressListener {
	final AttachmentUploadJob job;

	JobCancelListener(AttachmentUploadJob job) {
		this.job = job;
	}

	@Override
	public void onProgress(int progress) {
		// 4 is KEYCODE_BACK. FileDownloadCallback sends nothing once the submitter is cancelled.
		if (progress == 4) {
			job.submitter.cancelled = true;
		}
	}
}
