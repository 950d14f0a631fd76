/*
 * Click handler on each reply's content field that clears focus from the clicked view when that
 * view holds it.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.view.View;

final class FocusClearListener implements View.OnClickListener {
    final ReplyAdapter adapter;

    FocusClearListener(ReplyAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        if (v.hasFocus()) {
            v.clearFocus();
        }
    }
}
