/*
 * Upload callback for JSControlActivity. It shows upload progress as a percentage in the loading
 * hint, and on a response it calls back into the activity with the activity's current
 * uploadTarget. Each method runs the FileUploadHandler behaviour first.
 */
package cn.telvobex.feoa.commonality;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.FileUploadHandler;

final class UploadHandler extends FileUploadHandler<BaseResponse> {
    final JSControlActivity activity;

    UploadHandler(JSControlActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onProgress(int progress) {
        super.onProgress(progress);
        LoadingHint.setPercent(progress);
    }

    @Override
    public final void onResponse(Response<BaseResponse> response) {
        super.onResponse(response);
        // uploadTarget is read when the response arrives, not when the upload started.
        activity.onUploadComplete(activity.uploadTarget);
    }

    @Override
    public final void a(Throwable cause, String errorMsg) {
        super.a(cause, errorMsg);
    }
}
