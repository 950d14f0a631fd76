/*
 * On each tick of its Timer's background thread, posts a request through ServerRequestUtils,
 * reusing the single UpdateResponseHandler built with the task.
 */
package cn.telvobex.feoa;

import java.util.TimerTask;

import cn.telvobex.android.shared.utility.ServerRequestUtils;

final class UpdateTimerTask extends TimerTask {
    com.a.a.a.f callback;

    UpdateTimerTask() {
        this.callback = new UpdateResponseHandler(this);
    }

    @Override
    public final void run() {
        ServerRequestUtils.postToServer("", new com.a.a.a.i(), this.callback);
    }
}
