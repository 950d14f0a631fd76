/*
 * Parses a JSON reply nested as iq, then query, with errorCode and guidSave fields. When errorCode
 * is "0" it passes guidSave to replyWithGuid and leaves the loading hint open. A non-zero code,
 * malformed JSON, a missing key, or the a(Throwable, String) path instead close the loading hint.
 */
package cn.telvobex.feoa.email;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.BaseHandler;

import org.json.JSONObject;

final class SaveGuidCallback extends BaseHandler {
	final EmailDetailActivity emailDetailActivity;

	SaveGuidCallback(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}
	
	@Override
	public final void a(String response) {
		super.a(response);
		try {
			JSONObject iq = new JSONObject(response).getJSONObject("iq");
			JSONObject query = iq.getJSONObject("query");
            String errorCode = query.getString("errorCode");
            String guidSave = query.getString("guidSave");
            if ("0".equals(errorCode)) {
            	EmailDetailActivity.replyWithGuid(emailDetailActivity, guidSave);
            } else {
            	LoadingHint.close();
            }
        } catch(Exception ex){
        	LoadingHint.close();
        	ex.printStackTrace();
        }
	}

	@Override
	public final void a(Throwable error, String content) {
		super.a(error, content);
		LoadingHint.close();
	}
}
