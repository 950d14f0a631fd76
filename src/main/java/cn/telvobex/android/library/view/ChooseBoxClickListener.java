/*
 * Flips the ChooseBox chosen flag on each click and passes the new value to setChosen so the box's
 * display follows the flag.
 */
package cn.telvobex.android.library.view;

import android.view.View;

final class ChooseBoxClickListener implements View.OnClickListener {
    final ChooseBox chooseBox;

    ChooseBoxClickListener(ChooseBox chooseBox) {
        this.chooseBox = chooseBox;
    }

    public final void onClick(View view) {
        this.chooseBox.chosen = !this.chooseBox.chosen;
        this.chooseBox.setChosen(this.chooseBox.chosen);
    }
}
