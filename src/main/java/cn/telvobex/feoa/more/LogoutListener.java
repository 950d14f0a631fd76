package cn.telvobex.feoa.more;

import cn.telvobex.android.protocol.entity.base.BaseResponse;

/**
 * 注销响应监听
 * <p/>
 */

public interface LogoutListener {
    /**
     * 注销结果返回
     */
    void onLogoutResult(BaseResponse response);
}
