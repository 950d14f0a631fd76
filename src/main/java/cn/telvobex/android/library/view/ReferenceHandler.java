/*
 * Handler given to the swipe adapter. When it receives ReferenceSwipeAdapter's refresh message, it
 * makes the dialog fetch the items from the server again; it ignores any other message.
 */
package cn.telvobex.android.library.view;

import android.os.Handler;
import android.os.Message;

import cn.telvobex.feoa.commonality.adapter.ReferenceSwipeAdapter;

final class ReferenceHandler extends Handler {
    final ReferenceDialog dialog;

    ReferenceHandler(ReferenceDialog dialog) {
        this.dialog = dialog;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == ReferenceSwipeAdapter.refreshMessage) {
            this.dialog.requestItems();
        }

    }
}
