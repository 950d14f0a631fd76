/*
 * Click handler for the dismiss button that calls onDismiss on the UpNextButton's listener, if one
 * is set.
 */
package cn.telvobex.android.library.view;

import android.view.View;

final class UpNextDismissClickListener implements View.OnClickListener {
    final UpNextButton upNextButton;

    UpNextDismissClickListener(UpNextButton upNextButton) {
        this.upNextButton = upNextButton;
    }

    public final void onClick(View view) {
        if (this.upNextButton.listener != null) {
            this.upNextButton.listener.onDismiss();
        }

    }
}
