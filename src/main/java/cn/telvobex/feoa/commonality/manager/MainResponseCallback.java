/*
 * Base for MainDataManager request callbacks: while not cancelled, each reply leaves the manager's
 * pending list and is routed to onSuccess when its error code is "0", otherwise to onFailed; a
 * cancelled callback ignores every outcome.
 */
package cn.telvobex.feoa.commonality.manager;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.Response;
import cn.telvobex.android.shared.utility.ResponseHandler;

/**
 * 首页数据请求的回调. 被MainDataManager.cancel作废后不再处理结果.
 */
abstract class MainResponseCallback<T extends BaseResponse> extends ResponseHandler<T> {
    final MainDataManager manager;
    boolean cancelled;

    MainResponseCallback(MainDataManager manager) {
        this.manager = manager;
    }

    @Override
    protected final boolean isDeliverOnError() {
        // Error codes also reach onResponse, so a failed sync is reported.
        return false;
    }

    @Override
    public final void onResponse(Response<T> response) {
        if (!cancelled) {
            // Leaving pending first means a later cancel() no longer touches this finished
            // callback.
            manager.finish(this);
            if ("0".equals(response.getRspContent().getErrorCode())) {
                onSuccess(response.getRspContent());
            } else {
                // Server error codes carry no throwable, so onFailed receives null here.
                onFailed(null, response.getRspContent().getErrorMessage());
            }
        }
    }

    @Override
    public final void a(Throwable throwable, String message) {
        if (!cancelled) {
            super.a(throwable, message);
            manager.finish(this);
            onFailed(throwable, message);
        }
    }

    abstract void onSuccess(T response);

    abstract void onFailed(Throwable throwable, String message);
}
