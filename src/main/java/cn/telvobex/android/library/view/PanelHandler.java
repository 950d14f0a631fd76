/*
 * Runs Panel's animation loop from message codes: 1000 calls animateStep, and 2000 calls settle
 * and then animateStep. Other codes are ignored.
 */
package cn.telvobex.android.library.view;

import android.os.Handler;
import android.os.Message;

/**
 * Panel动画消息处理器
 */
final class PanelHandler extends Handler {
    final Panel panel;

    /**
     * The default Handler constructor binds to the looper of the constructing thread.
     */
    private PanelHandler(Panel panel) {
        this.panel = panel;
    }

    PanelHandler(Panel panel, byte unused) {
        this(panel);
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                Panel.animateStep(this.panel);
                return;
            case 2000:
                Panel.settle(this.panel);
                Panel.animateStep(this.panel);
                return;
            default:
        }
    }
}
