/*
 * Click handler for the play checkbox that starts the player when the box is checked and pauses it
 * when the box is unchecked. If no player exists, playback is left as it is.
 */
package cn.telvobex.android.library.view;

import android.view.View;

/**
 * 复选框点击监听器
 */
final class AttachmentCheckClickListener implements View.OnClickListener {
    final AttachMentControlView view;

    AttachmentCheckClickListener(AttachMentControlView view) {
        this.view = view;
    }

    public final void onClick(View clicked) {
        boolean checked = this.view.playCheckBox.isChecked();
        this.view.playCheckBox.setChecked(checked);
        if (this.view.player != null) {
            if (checked) {
                this.view.player.start();
            } else {
                this.view.player.pause();
            }
        }

    }
}
