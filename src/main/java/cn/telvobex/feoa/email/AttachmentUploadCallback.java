/*
 * Handles the string reply from the attachment upload. On success it goes straight on to send the
 * email with the attachment id the server returned. Otherwise it closes the loading hint and shows
 * a failure toast. It sends the title, content and recipient fields that submitEmail stored on the
 * activity before the upload began.
 */
package cn.telvobex.feoa.email;

import android.util.Log;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.BaseHandler;
import cn.telvobex.android.shared.utility.ToastManager;

import org.json.JSONObject;

final class AttachmentUploadCallback extends BaseHandler {
	final NewEmailActivity activity;

	AttachmentUploadCallback(NewEmailActivity newEmailActivity) {
		activity = newEmailActivity;
	}

	@Override
	public final void a(String s) {
		super.a(s);
		Log.d("dd", (new StringBuilder("邮件附件上传成功---> ")).append(s).toString());
		try {
			JSONObject jsonobject = new JSONObject(s);
			// The reply must contain iq.query.errorCode and iq.query.guidSave; if either is
			// missing, getString throws and the catch below reports the failure.
			JSONObject jsonobject1 = jsonobject.getJSONObject("iq").getJSONObject("query");
			String s1 = jsonobject1.getString("errorCode");
			String s2 = jsonobject1.getString("guidSave");
			if ("0".equals(s1)) {
				// guidSave is used in place of activity.attachmentGuid here; the loading hint is
				// left open, and sendEmail does not show it a second time.
				activity.sendEmail(activity.emailId, activity.requestType, activity.title, activity.content,
						activity.trace, s2, activity.sendUser, activity.receiveUsers, activity.ccUsers,
						activity.bccUsers);
			} else {
				LoadingHint.close();
				ToastManager.show("操作失败");
			}
		} catch (Exception exception) {
			LoadingHint.close();
			ToastManager.show("操作失败");
			exception.printStackTrace();
		}
	}

	@Override
	public void a(Throwable throwable, String error) {
		super.a(throwable, error);
		ToastManager.show("操作失败");
		LoadingHint.close();
		Log.d("dd", (new StringBuilder("发送失败---》 ")).append(error).toString());
	}
}
