/*
 * Copies the attachment checkbox state into the control view's busy flag, which
 * AttachClickListener reads to choose between pausing and starting a download.
 */
package cn.telvobex.android.library.view;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AttachMentControlView controlView;

    CheckChangeListener(AttachMentControlView controlView) {
        this.controlView = controlView;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        controlView.busy = isChecked;
    }
}
