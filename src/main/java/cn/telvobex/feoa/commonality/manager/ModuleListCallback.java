/*
 * Handles the function-module request: on success it stores the returned modules on the account
 * and then loads data; on failure it ends the sync as unsuccessful.
 */
package cn.telvobex.feoa.commonality.manager;

import cn.telvobex.android.protocol.entity.FunctionModuleResponse;

/**
 * 功能模块回调: 生成账号的分类, 然后加载待办列表
 */
final class ModuleListCallback extends MainResponseCallback<FunctionModuleResponse> {

    ModuleListCallback(MainDataManager manager) {
        super(manager);
    }

    @Override
    void onSuccess(FunctionModuleResponse response) {
        AccountManager.getInstance(manager.context).setModules(response.getModules());
        manager.loadData();
    }

    @Override
    void onFailed(Throwable throwable, String message) {
        manager.finishSync(false);
    }
}
