/*
 * Ignores whatever result string it receives, and only keeps the UpdateTimerTask that created it.
 */
package cn.telvobex.feoa;

final class UpdateResponseHandler extends com.a.a.a.f {
    final UpdateTimerTask owner;

    UpdateResponseHandler(UpdateTimerTask task) {
        this.owner = task;
    }

    // 返回结果不做处理
    @Override
    public final void a(String result) {
    }
}
