/*
 * Click handler that switches a ReferenceDialog's input layout between visible and gone.
 */
package cn.telvobex.android.library.view;

import android.view.View;

final class VisibilityToggleListener implements View.OnClickListener {
    final ReferenceDialog owner;

    VisibilityToggleListener(ReferenceDialog ownerA) {
        this.owner = ownerA;
    }

    public final void onClick(View v) {
        // isShown also needs every ancestor to be visible, so while a parent is hidden this click
        // sets the layout visible.
        if (this.owner.inputLayout.isShown()) {
            this.owner.inputLayout.setVisibility(View.GONE);
        } else {
            this.owner.inputLayout.setVisibility(View.VISIBLE);
        }
    }
}
