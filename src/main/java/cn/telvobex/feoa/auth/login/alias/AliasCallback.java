/*
 * Handles each JPush alias result for AliasManager. Success resets the shared retry counter.
 * Failure starts another AliasThread, either at once or, when the counter is a multiple of five,
 * after a longer wait.
 */
package cn.telvobex.feoa.auth.login.alias;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class AliasCallback implements TagAliasCallback {
    final AliasManager manager;

    AliasCallback(AliasManager manager) {
        this.manager = manager;
    }

    public final void gotResult(int status, String alias, Set<String> tags) {
        if (status == 0) {
            this.manager.retryCount = 1;
            Log.d("dd", "jpush别名注册成功---> " + this.manager.alias);
        } else if (this.manager.retryCount % 5 == 0) {
            // The wait is retryCount × 2 minutes in milliseconds: a count of 5 gives 600000 ms (10
            // minutes) and a count of 10 gives 20 minutes; every other count retries with no wait.
            new AliasThread(this.manager, (((this.manager.retryCount * 1000) * 2) * 60)).start();
            AliasManager aliasManager = this.manager;
            aliasManager.retryCount = aliasManager.retryCount + 1;
        } else {
            new AliasThread(this.manager, 0).start();
            AliasManager aliasManager2 = this.manager;
            aliasManager2.retryCount = aliasManager2.retryCount + 1;
        }
    }
}
