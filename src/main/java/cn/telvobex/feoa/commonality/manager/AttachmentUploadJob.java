/*
 * Runs one attachment submission for an AttachmentSubmitter. The constructor takes the attachment
 * paths from the request's include terms. start sorts them into encrypted files (localFiles) and
 * plain ones (uploadedFiles). It sends at once when nothing needs decrypting and the total is at
 * most 1M; otherwise it decrypts encrypted files one at a time, reusing copies already in the
 * download directory. A decryption returns from start, and FileDownloadCallback resumes the same
 * loop on this job's shared lists. Before sending, totals above 5M are refused and totals above 1M
 * need confirmation in a dialog.
 */
package cn.telvobex.feoa.commonality.manager;

import android.app.AlertDialog;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.crypto.FileCipher;
import cn.telvobex.android.library.utility.crypto.ProgressListener;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.protocol.entity.base.RequestPayload;
import cn.telvobex.android.shared.utility.FileUploadHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

final class AttachmentUploadJob {
	
	RequestPayload request;
	
	FileUploadHandler<? extends BaseResponse> handler;
	
	/**
	 * Null when the request has no query or no include terms; start then sends the request
	 * directly.
	 */
	private List<String> attachments;

	/**
	 * Encrypted paths still waiting for a decrypted copy; start and FileDownloadCallback consume
	 * them from the front.
	 */
	ArrayList<String> localFiles;

	/**
	 * Paths that become the request's include terms: plain files plus decrypted copies.
	 */
	ArrayList<String> uploadedFiles;
	
	ProgressListener callback;
	
	final AttachmentSubmitter submitter;
	
	public AttachmentUploadJob(AttachmentSubmitter submitter,RequestPayload request, FileUploadHandler handler) {
		this.submitter = submitter;
		localFiles = new ArrayList<String>();
		uploadedFiles = new ArrayList<String>();
		callback = new FileDownloadCallback(this);
		this.request = request;
		this.handler = handler;
		
		if ((request.getQuery() != null)
				&& (request.getQuery().getIncludeTerms() != null)) {
			this.attachments = request.getQuery().getIncludeTerms();
		}
	}

	@SuppressWarnings("unchecked")
	public final void start() {
		LoadingHint.show(submitter.context);
		LoadingHint.setHintListener(new JobCancelListener(this));

		// 如果没有附件，直接提交
		if ((attachments == null) || (attachments.size() == 0)) {
			LoadingHint.show(submitter.context);
			LoadingHint.setHintListener(new LoadingCancelListener(submitter));

			// A request marked empty that carries content goes through ServerRequestUtils; any
			// other request goes through the submitter's RequestSender. The job, the callback and
			// the confirm listener make the same choice before every send.
			RequestContent content = request.getContent();
			if ((request.isEmpty()) && (content != null)) {
				ServerRequestUtils.sendRequest(content, handler);
				return;
			}

			submitter.sender.send(request, handler);
			return;
		}
		// 附件存在，上传
		for (int i = 0; i < attachments.size(); i++) {
			
			String file = attachments.get(i);
			// Encrypted files need a decrypted copy before upload; the others are uploaded as they
			// are.
			if (FileCipher.isEncrypted(file))
				localFiles.add(file);
			else {
				uploadedFiles.add(file);
			}
		}

		// If nothing is encrypted and the total is within 1M, the request is sent at once.
		if ((localFiles.size() == 0)
				&& (FileUtils.getAttachmentSize(uploadedFiles) <= 1.0D)) {
			LoadingHint.show(submitter.context);
			LoadingHint.setHintListener(new LoadingCancelListener(submitter));
			RequestContent httpContent = request.getContent();
			if ((request.isEmpty()) && httpContent != null) {
				ServerRequestUtils.sendRequest(httpContent, handler);
				return;
			}
			submitter.sender.send(request, handler);
			return;
		}

		// The count is taken first because each pass removes the head of localFiles.
		int num = localFiles.size();
		for (int i = 0; i < num; i++) {
			String src = localFiles.get(0);
			localFiles.remove(0);
			// The copy is looked for at the download directory plus the file-name part of src; for
			// example, ".../docs/a.pdf" maps to the download dir followed by "/a.pdf".
			File dest = new File(FileUtils.getDownloadDir()
					+ src
							.substring(src.lastIndexOf("/"), src.length()));
			// When no copy exists, decryption starts and this method returns; the remaining files
			// and the send continue in FileDownloadCallback.onComplete.
			if (!(dest.exists())) {
				FileCipher fileCipher = new FileCipher();
				fileCipher.setListener(callback);
				fileCipher.decrypt(src);
				return;
			}
			uploadedFiles.add(dest.getPath());
		}

		// Reached only when every encrypted file already had a copy, so the request now lists
		// plain paths plus copies.
		request.getQuery().setIncludeTerms(uploadedFiles);

		boolean toUpload = Boolean.TRUE;
		if (request.getQuery() != null) {
			List<String> attachments = request.getQuery().getIncludeTerms();
			if ((attachments != null) && (attachments.size() != 0)) {
				// For example, a total of 3.2 shows a dialog with "3.20M" and waits for the user,
				// a total of 6.0 is refused with a toast, and a total of 0.8 is sent now.
				double attachSize = FileUtils.getAttachmentSize(attachments);
				if (attachSize > 5.0D) {
					LoadingHint.close();
					ToastManager.show(submitter.context
							.getString(R.string.fe_file_too_large));
					toUpload = Boolean.FALSE;
				} else if (attachSize > 1.0D) {
					DecimalFormat df = new DecimalFormat("#.00");
					String attSize = df.format(attachSize);
					LoadingHint.close();
					new AlertDialog.Builder(submitter.context)
							.setMessage(
									submitter.context
											.getString(R.string.fe_file_weak_network)
											+ attSize + "M")
							.setTitle(
									submitter.context
											.getString(R.string.fe_workflow_message_notify))
							.setPositiveButton(R.string.fe_text_upload,
									new UploadConfirmListener(submitter, request,
											handler))
							.setNegativeButton(R.string.fe_text_cancel,
									new DismissClickListener(submitter)).show();
					// The send is left to UploadConfirmListener, and happens only if the user
					// confirms.
					toUpload = Boolean.FALSE;
				}
			}
		}

		if (toUpload) {
			LoadingHint.show(submitter.context);
			LoadingHint.setHintListener(new LoadingCancelListener(submitter));
			RequestContent content = request.getContent();
			if ((request.isEmpty()) && (content != null)) {
				ServerRequestUtils.sendRequest(content, handler);
				return;
			}
			submitter.sender.send(request, handler);
		}

	}
}
