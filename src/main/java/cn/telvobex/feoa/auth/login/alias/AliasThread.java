/*
 * Waits the given delay in milliseconds, then asks JPush to set the manager's current alias with
 * the shared callback, so the result lands in AliasCallback.
 */
package cn.telvobex.feoa.auth.login.alias;

import cn.telvobex.feoa.FEApplication;
import cn.jpush.android.api.JPushInterface;

final class AliasThread extends Thread {
    final AliasManager manager;
    private int delay = 0;

    AliasThread(AliasManager manager, int delay) {
        this.manager = manager;
        this.delay = delay;
    }

    public final void run() {
        try {
            sleep((long) this.delay);
            // The alias is read after the sleep, so a setAlias call made during the wait changes
            // what this attempt registers. An interrupted sleep skips the call, so no callback
            // fires and retries stop.
            JPushInterface.setAlias(FEApplication.getContext(), this.manager.alias, this.manager.callback);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
