package cn.telvobex.feoa.collaboration.view;

import android.view.View;

final class FocusClickListener implements View.OnClickListener {
    final InputPopupFragment owner;
    private int selectedIndex;

    public FocusClickListener(InputPopupFragment owner) {
        this.owner = owner;
        selectedIndex = -1;
    }

    /**
     * Opens the speech dialog, then moves focus back to the input field.
     */
    @Override
    public final void onClick(View view) {
        owner.speechDialog.updatePosition();
        owner.inputEdit.requestFocus();
    }
}
