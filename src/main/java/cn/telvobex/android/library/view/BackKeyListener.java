/*
 * Key listener on the tip popup's content view: a menu key press dismisses a showing popup, and it
 * returns false so the key event keeps propagating.
 */
package cn.telvobex.android.library.view;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final TipPopupWindow popup;

    BackKeyListener(TipPopupWindow popup) {
        this.popup = popup;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU &&
                this.popup.isShowing()) {
            this.popup.dismiss();
        }

        return false;
    }
}
