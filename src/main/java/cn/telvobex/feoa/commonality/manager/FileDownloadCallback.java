/*
 * Receives the result of one FileCipher decryption started by AttachmentUploadJob and continues
 * that job. onComplete adds the decrypted file and works through the job's remaining encrypted
 * files until one needs decrypting. It then starts that decryption with this same callback and
 * stops. Once no files are left, it applies the same 5M refusal, 1M confirmation and send as the
 * job. onFailed closes the loading hint and shows a toast, so nothing is sent.
 */
package cn.telvobex.feoa.commonality.manager;

import android.app.AlertDialog;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.crypto.FileCipher;
import cn.telvobex.android.library.utility.crypto.ProgressListener;
import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

final class FileDownloadCallback implements ProgressListener {

	final AttachmentUploadJob job;

	FileDownloadCallback(AttachmentUploadJob job) {
		this.job = job;
	}

	@Override
	public void onFailed() {
		LoadingHint.close();
		ToastManager.show("附件上传处理出错！");
	}

	@Override
	public void onProgress(int progress) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onComplete(File tempFile) {
		// The decrypted file's path joins the upload list before the remaining files are checked.
		job.uploadedFiles.add(tempFile.getPath());
		int dwFileCount = job.localFiles.size();
		if (dwFileCount != 0) {
			// 继续处理剩余的附件
			for (int i = 0; i < dwFileCount; i++) {
				// The head is taken and removed on each pass, so localFiles always holds only the
				// files not yet handled.
				String src = job.localFiles.get(0);
				job.localFiles.remove(0);
				File dest = new File(FileUtils.getDownloadDir()
						+ src
								.substring(src.lastIndexOf("/"), src.length()));
				if (dest.exists()) {
					job.uploadedFiles.add(dest.getPath());
				} else {
					// Passing job.callback means this same object is called again, once for each
					// missing copy.
					FileCipher fileCipher = new FileCipher();
					fileCipher.setListener(job.callback);
					fileCipher.decrypt(src);
					return;
				}
			}
		}
		job.request.getQuery().setIncludeTerms(job.uploadedFiles);
		// On a cancelled submitter the include terms are updated, but nothing is shown or sent.
		if (!(job.submitter.cancelled)) {
			boolean toUpload = Boolean.TRUE;
			if (job.request.getQuery() != null) {
				List<String> attachments = job.request.getQuery().getIncludeTerms();
				if ((attachments != null) && (attachments.size() != 0)) {
					double attachSize = FileUtils
							.getAttachmentSize(attachments);
					// The thresholds match the job: above 5 is refused, and above 1 up to 5 asks
					// the user first.
					if (attachSize > 5.0D) {
						LoadingHint.close();
						ToastManager.show(job.submitter.context
								.getString(R.string.fe_file_too_large));
						toUpload = Boolean.FALSE;
					} else if (attachSize > 1.0D) {
						DecimalFormat df = new DecimalFormat("#.00");
						String attSize = df.format(attachSize);
						LoadingHint.close();

						new AlertDialog.Builder(job.submitter.context)
								.setMessage(
										job.submitter.context
												.getString(R.string.fe_file_weak_network)
												+ attSize
												+ "M")
								.setTitle(
										job.submitter.context
												.getString(R.string.fe_workflow_message_notify))
								.setPositiveButton(
										R.string.fe_text_upload,
										new UploadConfirmListener(job.submitter,
												job.request, job.handler))
								.setNegativeButton(
										R.string.fe_text_cancel,
										new DismissClickListener(job.submitter))
								.show();

						toUpload = Boolean.FALSE;
					}
				}
			}
			if (toUpload) {
				LoadingHint.show(job.submitter.context);
				LoadingHint
						.setHintListener(new LoadingCancelListener(job.submitter));

				RequestContent content = job.request.getContent();
				if ((job.request.isEmpty()) && (content != null)) {
					ServerRequestUtils.sendRequest(content, job.handler);
					return;
				}

				job.submitter.sender.send(job.request, job.handler);
			}
		}

	}

}
