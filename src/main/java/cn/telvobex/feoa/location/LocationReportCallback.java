/*
 * Reply handler for a location report sent from LocationChooseActivity. On a reply it closes the
 * loading hint and toasts either success or the server's message. On a failure it toasts a fixed
 * failure text.
 */
package cn.telvobex.feoa.location;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ToastManager;

final class LocationReportCallback extends ResponseHandler<BaseResponse>
{
	final LocationChooseActivity activity;

	LocationReportCallback(LocationChooseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onResponse(Response<BaseResponse> rsp)
	{
		super.onResponse(rsp);
		LoadingHint.close();
		BaseResponse response = rsp.getRspContent();
		String errorCode = response.getErrorCode();
		// Only the code string "0" counts as success; a null code or any other code shows the
		// server's error message instead.
		if ("0".equals(errorCode))
			ToastManager.show("位置上报成功");
		else
			ToastManager.show(response.getErrorMessage());
	}

	@Override
	public final void a(Throwable t, String msg)
	{
		super.a(t, msg);
		ToastManager.show("位置上报失败");
	}
}
