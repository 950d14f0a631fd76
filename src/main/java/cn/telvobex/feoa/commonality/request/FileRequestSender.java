package cn.telvobex.feoa.commonality.request;

import android.content.Context;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.FileRequest;
import cn.telvobex.android.protocol.entity.base.FileRequestContent;
import cn.telvobex.android.protocol.entity.base.QueryCondition;
import cn.telvobex.android.protocol.entity.base.RequestPayload;
import cn.telvobex.android.shared.utility.FileUploadHandler;
import cn.telvobex.feoa.commonality.manager.AttachmentSubmitter;

/**
 * 发送带附件的请求: 有附件时先上传到附件组, 成功后再发送业务请求; 没有附件时直接发送.
 * 上传经 AttachmentSubmitter (加密附件先解密, 检查附件大小, 可取消).
 */
public final class FileRequestSender {

	private final Context context;

	/**
	 * @param context 当前Activity
	 */
	public FileRequestSender(Context context) {
		this.context = context;
	}

	public final <T extends BaseResponse> void send(FileRequest request, FileUploadHandler<T> handler) {
		RequestPayload payload = new RequestPayload();
		payload.setContent(request.getRequestContent());
		FileRequestContent fileContent = request.getFileContent();
		if (fileContent != null) {
			QueryCondition query = new QueryCondition();
			query.setText(fileContent.getAttachmentGUID());
			query.setIncludeTerms(fileContent.getFiles());
			payload.setQuery(query);
		}
		new AttachmentSubmitter(context).upload(payload, handler);
	}
}
