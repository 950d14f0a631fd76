/*
 * Click handler for a DeleteButton's confirm view that passes the click to the button's confirm
 * method.
 */
package cn.telvobex.android.library.view;

import android.view.View;

final class DeleteConfirmListener implements View.OnClickListener {
    final DeleteButton deleteButton;

    DeleteConfirmListener(DeleteButton deleteButtonA) {
        this.deleteButton = deleteButtonA;
    }

    public final void onClick(View v) {
        this.deleteButton.confirm();
    }
}
