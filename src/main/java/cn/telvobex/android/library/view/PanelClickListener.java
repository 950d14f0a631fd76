/*
 * Click handler that calls requestItems on the ReferenceDialog it was built with.
 */
package cn.telvobex.android.library.view;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
    final ReferenceDialog owner;

    PanelClickListener(ReferenceDialog ownerA) {
        this.owner = ownerA;
    }

    public final void onClick(View v) {
        this.owner.requestItems();
    }
}
