package cn.telvobex.feoa.commonality.manager;

import android.app.Activity;
import android.content.Context;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.RequestPayload;
import cn.telvobex.android.protocol.http.RequestSender;
import cn.telvobex.android.shared.utility.FileUploadHandler;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.FEApplication;

import java.util.ArrayList;

/**
 * 处理附件上传，提交成功后通知列表并跳转到目标activity
 */
public final class AttachmentSubmitter {
	
	Context context;
	RequestSender sender;
	
	boolean cancelled = false;
	FEApplication app = null;
	boolean toWorkMain = false;
	
	Class<?> activityClass;
	ArrayList<ListRequestType> requestTypes;
	
	FileUploadHandler<BaseResponse> handler;
	
	/**
	 * The context must be an Activity, because it is cast to one to reach FEApplication. The
	 * work-main flag (FEWorkMainActivity was the home last resumed) is read once here, so later
	 * changes do not affect this submitter.
	 */
	public AttachmentSubmitter(Context context) {
		this.handler = new SubmitResponseHandler(this);
		this.context = context;
		this.sender = new RequestSender();
		app = (FEApplication) ((Activity)context).getApplication();
		toWorkMain = app.activityState == 2;
	}
	/**
	 * Uses the default SubmitResponseHandler, which shows the result toast and opens the target
	 * screen on success.
	 */
	public final <T extends BaseResponse> void upload(RequestPayload request) {
		upload(request,handler);
	}
	public final <T extends BaseResponse> void upload(RequestPayload request, FileUploadHandler<T> uploadHandler) {
		AttachmentUploadJob job = new AttachmentUploadJob(this, request,
				uploadHandler);
		job.start();
	}
	/**
	 * A null activityClass means no broadcast and no navigation after a successful submit.
	 */
	public final void setTarget(Class<?> activityClass,
			ArrayList<ListRequestType> requestTypes) {
		this.activityClass = activityClass;
		this.requestTypes = requestTypes;
	}
	
}
